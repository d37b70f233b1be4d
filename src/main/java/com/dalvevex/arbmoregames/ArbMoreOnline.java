/*
 * Keeps a local SQLite list of other apps (name, package, image key) and shows it in a fullscreen
 * dialog. The constructor opens the "ads" database, builds its tables when the stored schema
 * version differs, then calls syncText. If the stored server URL was saved in the current year and
 * month, the cached list is shown at once. Otherwise a worker thread finds a responding server,
 * downloads the list, replaces the ads rows, records the date and shows the dialog. When the table
 * is empty, rows come from a bundled raw file. Both threads share the static connectionURL and the
 * static message log mes.
 */
package com.dalvevex.arbmoregames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class ArbMoreOnline {

	/**
	 * Set in openConnection and used by every read, write and count, including the list adapter.
	 */
	private ArbSQLiteDB con;
	private final String url2						= "http://server-two.example/ads/index.php";
	private final String codeLine 					= "\n";
	private final String mes000 = "UpNet000";
	private final String mes001 = "UpNet001";
	private final String mes002 = "UpNet002";
	private String adsFile = "";
	public static String url1 					= "http://server-one.example/ads/index.php";
	/**
	 * Static, so a server chosen once stays in place for later instances in the same process;
	 * "ERROR" means both servers failed.
	 */
	public static String connectionURL 	= "";
	private Activity act;
	/**
	 * Diagnostic log that addMes appends to and nothing here clears, so it grows across calls and
	 * instances.
	 */
	public static String mes = "";

	public ArbMoreOnline(Activity activity, String ads){
		act = activity;
		// Ad file Name
		adsFile = ads;
		// An empty ads name falls back to "general", which is later sent as the "ty" request
		// value.
		if (adsFile.equals("")){
			adsFile = "general";
		}
		// If the database cannot be opened, nothing is synced or shown.
		if (openConnection(act)){
			syncText();
		}
	}


	private void deleteValue(String key){
		String sql = " delete from options where key = '" + key + "'";
		con.execute(sql);
	}

	/**
	 * Deleting before inserting keeps at most one row per key; single quotes in the value are
	 * doubled so the SQL literal stays intact.
	 */
	private void setValue(String key, String value){
		deleteValue(key);
		String sql = " insert into options ( key, Name) values ('" + key + "' , '" + value.replace("'", "''") + "')";
		con.execute(sql);
	}

	private void setValueInt(String key, int value){
		setValue(key, Integer.toString(value));
	}

	public String getStr(String key, String defaultValue){
		return con.getValueStr("Options", "Name", "key = '" + key + "'", defaultValue);
	}

	private int getInt(String key, int defaultValue){
		return con.getValueInt("Options", "Name", "key = '" + key + "'", defaultValue);
	}

	/**
	 * Returns false when open fails or anything throws; con may then exist without being usable.
	 */
	private boolean openConnection(Activity activity){
		try {
			con = new ArbSQLiteDB(activity,"ads");
			if (con.open()){
				///////////// Options //////////////
				String version = "03";
				String v = getStr("Version", "");
				// A new database has no Version row, so the default "" differs from "03" and the
				// table script runs once.
				if (!v.equals(version)){
					con.executeFile(R.raw.arb_tables_ads);			
					setValue("Version", version);
				}
				return true;	
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void addMoreOnline(){
		InputStream inputStream = act.getResources().openRawResource(R.raw.arb_more_games);
		BufferedReader buffere = new BufferedReader(new InputStreamReader(inputStream));
		String word; int index;
		int loopGuard = 0;
		try {
			String packageName = act.getPackageName();
			word =""; index = -1;
			do{
				//Read line
				word = buffere.readLine(); if (word == null) {break;} word = word.trim();
				// Blank lines and lines containing this app's own package name are skipped, so the
				// app never lists itself.
				if (!word.equals("") && word.indexOf(packageName) < 0){
					index++;
					if (index == 0){
						word = word.substring(0, word.length());
					}
					index = word.indexOf(";");
					String name = word.substring(0, index);
					word = word.substring(index + 1, word.length());
					index = word.indexOf(";");
					String package1 = word.substring(0, index);
					// The image key is the text after the second dot: for "com.example.game", the
					// dots are at 3 and 11, so it is "game". With only one dot, the second search
					// gives -1 and the whole package is kept.
					String images = package1.substring(package1.indexOf(".", package1.indexOf(".")+1) + 1, package1.length());
					// ADD DB
					String sql = " insert into ads  (Package, Name, Images)  values  ('"+package1+"', '" + name + "', '"+images+"') ";
					con.execute(sql);
				}
			}while (++loopGuard <= 10000);
			buffere.close();
		} catch (Exception e) {}
	}


	public void showAds(){
		addMes(connectionURL);
		// Falls back to the bundled list only when nothing was downloaded or cached.
		if (con.getCount("ads", "")==0){
			addMoreOnline();
		}
		if (con.getCount("ads", "")!=0){
			try{
				// Dialog work is posted to the UI thread, so this can be called from the worker
				// thread started in syncText.
				act.runOnUiThread(new Runnable() {
					@SuppressLint("InlinedApi")
					@Override
					public void run() {
						//	Show Ads
						final Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
						dialog.setContentView(R.layout.arb_more_games);
						dialog.setTitle("More App");
						Button buttonClose = (Button)dialog.findViewById(R.id.buttonClose);
						buttonClose.setOnClickListener(new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.setCanceledOnTouchOutside(true);
						ListView listView = (ListView) dialog.findViewById(R.id.listView);
						listView.setAdapter(new ArbAdapterOnline(listView, con, act, connectionURL));
						dialog.show();
					}
				});
			}catch (Exception e) {
			}
		}
	}

	private void addMes(String message){
		mes += "\n" + message + "\n";
	}

	private void addMes(String id, String message){
		mes += "\n" + id + ":" + message + "\n";
	}

	private String getURL(String url, String parameters){
		return getURL(url, parameters, 0);	
	}

	private String versionCode = "";

	/**
	 * Sends a form-encoded POST. A positive timeout sets only the connect timeout, in
	 * milliseconds.
	 */
	private String getURL(String url, String parameters, int timeout){
		String res = "";
		URL real_url;
		HttpURLConnection connection = null;
		try {
			real_url = new URL(url);
			connection = (HttpURLConnection) real_url.openConnection();
			if (timeout>0){
				connection.setConnectTimeout(timeout);
			}
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestMethod("POST");
			OutputStreamWriter request = new  OutputStreamWriter(connection.getOutputStream());
			if (!parameters.equals("")){
				request.write(parameters); 	
			}
			request.flush();
			request.close();
			InputStreamReader isr = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(isr);
			int loopGuard=0;
			do{
				String line = reader.readLine();
				if (line == null) break;
				line = line.trim(); 
				// Each line is trimmed and ends with "\n", which lets executeSyncText split the
				// body on codeLine.
				res += line + "\n";
			} while (++loopGuard<=10000);
			isr.close();
			reader.close();
		} catch (Exception e) {
			// On failure, whatever was read so far is returned, often "", and the error is logged.
			addMes(mes000, e.getMessage());
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return res;
	}


	private void syncText() {		
		final Calendar c = Calendar.getInstance();
		int year  = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, but it is only compared with stored values, so the cache
		// lasts until the calendar month changes.
		int month = c.get(Calendar.MONTH);
		int y = getInt("YEAR", 0);
		int m = getInt("MONTH", 0);
		if (y==year && m==month 
				&& !getStr("connectionURL", "").equals("")
				){			
			connectionURL = getStr("connectionURL", "");
			showAds();
		} else {
			// The progress dialog is shown on the calling thread while the network work runs on a
			// new thread.
			final ProgressDialog dialog = ProgressDialog.show(act, "", "Loading. Please wait...", true);
			new Thread() {
				public void run() {
					try {
						executeSyncText();
						showAds();
					} catch (Exception e) {addMes(mes002, e.getMessage());}
					try {
						dialog.cancel();
					} catch (Exception e) {addMes(mes002, e.getMessage());}
				}
			}.start();
		}
	}

	protected void showMes(String message){
		addMes(message);
	}


	protected void checkURL() {
		String parameters = "ty=version_code";
		showMes("Check Server 1");
		versionCode =getURL(url1, parameters, 2500);
		// A server counts as reachable only if its reply contains "versionCode". The whole reply
		// is kept for comparison with the stored one.
		if (versionCode.indexOf("versionCode")>=0) {
			connectionURL = url1;
		}	else {
			showMes("Check Server 2");
			versionCode =getURL(url2, parameters, 2500);
			if (versionCode.indexOf("versionCode")>=0) {
				connectionURL = url2;
			} else {
				showMes("Server communication error");
				connectionURL = "ERROR";
			}
		}
	}

	private boolean checkConnection() {
		return (!connectionURL.equals(""))&&(!connectionURL.equals("ERROR"));
	}


	/**
	 * versionCode is filled only by checkURL. When a static connectionURL is already set, it stays
	 * "" in this instance.
	 */
	private void executeSyncText(){
		addMes("executeSyncText00");
		if (!checkConnection()){
			checkURL();	
		}
		addMes("executeSyncText01");
		if (checkConnection()){
			addMes("executeSyncText02");
			String v = getStr("versionCode", "");
			// Same reply as last time: only the date and URL are refreshed and the stored rows are
			// kept.
			if (v.equals(versionCode)){
				lastDate();
			} else {
				boolean isEnableSave = false;
				addMes("executeSyncText03");
				try {
					String code = getURL(connectionURL, "ty=" + adsFile);
					addMes("code: "+code);
					// An empty reply leaves the table unchanged. "NONE" clears it and still
					// records the date.
					if (!code.trim().equals("")){
						String sql = "delete from ads";
						con.execute(sql);
						if (code.trim().equals("NONE")){
							lastDate();
							return;
						}
						// One app per line, fields separated by ';': name;package;...
						int index; int count;
						String line;
						String package1 = ""; String name = "";
						int loopGuard=0;
						lines: do {
							// Once no "\n" remains, parsing ends. The date is saved only if at
							// least one row was inserted, so the next start retries otherwise.
							if (code.indexOf(codeLine)<0){
								if (isEnableSave){
									lastDate();
									return;
								}
								return;
							}
							index = code.indexOf(codeLine);
							line = code.substring(0, index);
							code = code.substring(index+codeLine.length(), code.length());
							if (!line.equals("")){
								count =0;
								package1 = ""; name = "";
								int fieldLoopGuard =0;
								do {
									// Fields are taken up to each ';'. For
									// "Chess;com.example.chess;", count 1 gives the name and count
									// 2 the package, and the empty rest triggers the insert.
									// Without a ';' after the package, package1 stays "" and
									// nothing is inserted.
									if (line.indexOf(";")<0) {
										if (!package1.equals("")){
											String images = package1.substring(package1.indexOf(".", package1.indexOf(".")+1) + 1, package1.length());
											sql = " insert into ads  (Package, Name, Images)  values  ('"+package1.replace("'", "''")+"', '" + name.replace("'", "''") + "', '"+images.replace("'", "''")+"') ";
											con.execute(sql);
											isEnableSave = true;
										}
										continue lines;
									}
									count++;
									index = line.indexOf(";");
									String word = line.substring(0, index);
									line = line.substring(index + 1, line.length());
									switch (count) {
									case 1:
										name = word;
										break;
									case 2:
										package1 = word;
										break;	
									default:
										break;
									}
								} while (++fieldLoopGuard<=10000);
								return;
							}
						} while (++loopGuard<=10000);
					}
				} catch (Exception e) {
					addMes(mes001, e.getMessage());
				}
			}
		}
	}

	/**
	 * Stores everything syncText checks to decide whether the cached list is still current.
	 */
	private void lastDate(){
		addMes("lastDate");
		final Calendar c = Calendar.getInstance();
		int year  = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		setValue("connectionURL", connectionURL);
		setValue("versionCode", versionCode);
		setValueInt("YEAR",year);
		setValueInt("MONTH",month);	
	}


}
