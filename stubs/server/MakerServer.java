/*
 * Stand-in for the maker's apps server and data server, which cannot be had here: a small HTTP
 * server on 127.0.0.1 (port chosen at start) that answers what ArbMoreOnline and
 * ArbUpdateNetwork ask, from the files in data/ beside it:
 *  - POST /ads/index.php  ty=version_code -> data/version_code; ty=<category> -> data/ads/<category>
 *    ("name;package;" lines), or NONE where there is no such file;
 *  - GET /ads/images/<name>.png -> data/images/<name>.png;
 *  - POST /index.php  ty=company -> Ideas-Arabic; ty=network4 with tb=<table>, number=N and count=ok
 *    or update=ok -> the count, or the rows, of data/network4/<table> numbered above N.
 * It also answers requests that reach it as an HTTP proxy, so a host name can be pointed here.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakerServer implements HttpHandler {
	/** Row separator of ArbUpdateNetwork's answers. */
	public static final String CODE_LINE = "%^#@&^*";

	private final HttpServer http;
	private final File data;
	/** "host path body" of each request, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public MakerServer(File dataFolder) throws IOException {
		data = dataFolder;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.start();
	}

	/** The data files in the source tree, for runs from the project's folder. */
	public static MakerServer start() throws IOException {
		return new MakerServer(new File("stubs/server/data"));
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + getPort() + path;
	}

	public void stop() {
		http.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(exchange.getRequestHeaders().getFirst("Host") + " " + path + " " + body);
		Map<String, String> par = parse(body);
		byte[] answer;
		if (path.equals("/ads/index.php"))
			answer = text(apps(par.get("ty")));
		else if (path.startsWith("/ads/images/"))
			answer = file(new File(data, "images/" + new File(path).getName()));
		else if (path.equals("/index.php"))
			answer = text(sync(par));
		else
			answer = null;
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		}
		exchange.close();
	}

	private String apps(String type) throws IOException {
		if ("version_code".equals(type))
			return read(new File(data, "version_code"));
		File list = new File(data, "ads/" + new File(String.valueOf(type)).getName());
		return list.isFile() ? read(list) : "NONE";
	}

	private String sync(Map<String, String> par) throws IOException {
		if ("company".equals(par.get("ty")))
			return "Ideas-Arabic";
		if (!"network4".equals(par.get("ty")))
			return "";
		File table = new File(data, "network4/" + new File(String.valueOf(par.get("tb"))).getName());
		int number = par.containsKey("number") ? Integer.parseInt(par.get("number")) : 0;
		int count = 0;
		StringBuilder rows = new StringBuilder();
		for (String row : table.isFile() ? read(table).split("\n") : new String[0]) {
			String[] field = row.split(";");
			if (field.length > 1 && Integer.parseInt(field[1]) > number) {
				count++;
				rows.append(row).append(CODE_LINE);
			}
		}
		if (par.containsKey("count"))
			return Integer.toString(count);
		return par.containsKey("update") ? rows.toString() : "";
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> par = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				par.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return par;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static byte[] file(File file) throws IOException {
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
