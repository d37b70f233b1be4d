/*
 * Fragment that shows one numbered page of bundled HTML. The page number is the "current_page"
 * argument plus the shared StartNum offset. Setting.IsFast picks between two renderers. The fast
 * one puts the raw resource text into a TextView through Html.fromHtml, with search highlighting,
 * alignment and text size. The other loads the same raw file in a WebView. GetHtml returns a
 * page's text without creating a view.
 */
package com.bridanor.fortynuclear;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbFile;

public class AwFragment extends Fragment {

	/**
	 * Static, so the offset applies to every instance and to GetHtml alike.
	 */
	public static int StartNum = 0;

	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AwFragmentAdapter.getItem sets this argument; a fragment built without arguments would
		// fail here.
		currentPage = this.getArguments().getInt("current_page", 0);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return Setting.IsFast ? ShowFast(inflater, container) : ShowWeb(
				inflater, container);
	}

	private View ShowFast(LayoutInflater inflater, ViewGroup container) {
		int id = currentPage + StartNum;
		String html = "";
		// Get Page Buffer...
		String code = Integer.toString(id);
		// Pads to two digits: id 7 becomes "07" and resource page07, while id 12 stays page12.
		if (id <= 9)
			code = "0" + code;
		int fid = ArbFile.getRawID(Global.Act, "page" + code);
		// A zero id is treated as no such resource, so the page renders empty.
		if (fid != 0)
			html = ArbFile.getFileText(Global.Act, fid);
		// Wraps every exact, case-sensitive match of the search word in the raw markup in an
		// orange font tag.
		if (!Global.SearchWord.equals(""))
			html = html.replace(Global.SearchWord, "<font color='#ff9900'>"
					+ Global.SearchWord + "</font>");

		// Create page
		View v = inflater.inflate(R.layout.view_page_fast, container, false);
		TextView textView = (TextView) v.findViewById(R.id.textView);
		if (TypeApp.IsRight)
			textView.setGravity(Gravity.TOP | Gravity.RIGHT);
		else
			textView.setGravity(Gravity.TOP | Gravity.LEFT);
		// 2 selects large text and 1 medium; other values keep the layout's own appearance.
		if (Setting.IndexSize == 2)
			textView.setTextAppearance(Global.Act,
					android.R.style.TextAppearance_Large);
		else if (Setting.IndexSize == 1)
			textView.setTextAppearance(Global.Act,
					android.R.style.TextAppearance_Medium);
		// The image getter returns null, so the page's images are not loaded.
		textView.setText(Html.fromHtml(html, new ImageGetter(), null));
		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private View ShowWeb(LayoutInflater inflater, ViewGroup container) {
		int id = currentPage + StartNum;
		View v = inflater.inflate(R.layout.view_page_web, container, false);
		WebView webview = (WebView) v.findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		String code = Integer.toString(id);
		if (id <= 9)
			code = "0" + code;
		// Uses the android_res file URL to load the same raw page that fast mode reads.
		webview.loadUrl("file:///android_res/raw/page" + code + ".html");
		return v;
	}

	/**
	 * Same lookup as ShowFast without highlighting; returns "" when the page is missing.
	 * Global.Act must be set.
	 */
	public static String GetHtml(int index) {
		// Get Page Buffer...
		index += StartNum;
		String code = Integer.toString(index);
		if (index <= 9)
			code = "0" + code;
		int fid = ArbFile.getRawID(Global.Act, "page" + code);
		String html = "";
		if (fid != 0)
			html = ArbFile.getFileText(Global.Act, fid);
		return html;
	}

	private class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			return null;
		}
	}
}
