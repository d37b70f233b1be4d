/*
 * Keeps an ArbLang for the activity and uses it to rewrite the text of an inflated view tree.
 * setLayoutLang installs a language object and hands a root LinearLayout to the overloaded
 * setElement methods. These call each other down through ScrollView, TabHost, TabWidget,
 * FrameLayout and LinearLayout containers and pass each Button's and TextView's text through
 * langToLang. The same lang field backs the getLang helpers and the Cancel label of
 * showMessageDialog, and onCreate gives it its first value. Error posts its work to the UI thread,
 * shows the message through showMes when asked, and appends it with a separator line to the
 * ArbLangSetting log.
 */
package com.dalvevex.arblanguage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbBaseAdmob;

public class ArbLangActivity extends ArbBaseAdmob{

	public ArbLang lang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here so that getLang and showMessageDialog work before any setLayoutLang call;
		// setLayoutLang later replaces it.
		lang = new ArbLang(this);

	}


	//---------- layoutLangs ------------------------------------------------

	public void setLayoutLang(ArbLang l, LinearLayout layout){

		// Replaces the activity's language object, so later getLang calls and dialogs use l as
		// well, not only this walk.
		lang = l;
		
		setElement(layout);
		
	}

	public String getLang(String s){
		// Each getLang overload only forwards to the matching langToLang overload of the current
		// lang field.
		return lang.langToLang(s);
	}

	public String getLang(int id){
		return lang.langToLang(id);
	}
	public String getLang(ArbLang.TConvertType type, String s){
		return lang.langToLang(type, s);
	}

	/**
	 * The ScrollView and FrameLayout walks descend only into LinearLayout children, so a TextView
	 * placed directly inside them keeps its text.
	 */
	public void setElement(ScrollView scroll) {
		// Any exception ends the walk of this container silently, while texts already replaced
		// stay replaced.
		try {

			int count = scroll.getChildCount();
			int i = 0;
			View v = null;
			while (count > i) {
				v = scroll.getChildAt(i++);

				if (v instanceof LinearLayout) {
					LinearLayout layoutHold = (LinearLayout) v;
					setElement(layoutHold);
				}

			}
		} catch (Exception e) {
		}
	}

	public void setElement(TabHost tab) {
		try {

			int count = tab.getChildCount();
			int i = 0;
			View v = null;
			while (count > i) {
				v = tab.getChildAt(i++);

				// The tab strip is reached through the TabWidget child and the tab pages through
				// the FrameLayout child.
				if (v instanceof TabWidget) {
					TabWidget tabHold = (TabWidget) v;
					setElement(tabHold);

				} else if (v instanceof FrameLayout) {
					FrameLayout frameHold = (FrameLayout) v;
					setElement(frameHold);
				}

			}

		} catch (Exception e) {
		}

	}

	public void setElement(TabWidget tab) {
		try {
			int count = tab.getChildCount();
			int i = 0;
			View v = null;
			while (count > i) {
				v = tab.getChildAt(i++);

				if (v instanceof FrameLayout) {
					FrameLayout frameHold = (FrameLayout) v;
					setElement(frameHold);
				}

			}
		} catch (Exception e) {
		}
	}

	public void setElement(FrameLayout frame) {
		try {
			int count = frame.getChildCount();
			int i = 0;

			View v = null;
			while (count > i) {
				v = frame.getChildAt(i++);
				if (v instanceof LinearLayout) {
					LinearLayout layoutHold = (LinearLayout) v;
					setElement(layoutHold);
				}

			}
		} catch (Exception e) {
		}
	}

	public void setElement(LinearLayout layout) {
		try {

			int count = layout.getChildCount();
			int i = 0;

			View v = null;
			while (count > i) {
				v = layout.getChildAt(i++);

				// TabHost is tested before FrameLayout because TabHost is a FrameLayout subclass;
				// in the other order it would get the FrameLayout walk, which never reaches its
				// TabWidget.
				if (v instanceof TabHost) {
					TabHost tabHold = (TabHost) v;
					setElement(tabHold);

				} else if (v instanceof FrameLayout) {
					FrameLayout frameHold = (FrameLayout) v;
					setElement(frameHold);
				} else if (v instanceof TabWidget) {
					TabWidget tabHold = (TabWidget) v;
					setElement(tabHold);
				} else if (v instanceof ScrollView) {
					ScrollView scrollHold = (ScrollView) v;
					setElement(scrollHold);
				} else if (v instanceof LinearLayout) {
					LinearLayout layoutHold = (LinearLayout) v;
					setElement(layoutHold);
				} else if (v instanceof Button) {
					Button button = (Button) v;
					// The current text is both the input and the thing replaced, so running the
					// walk a second time feeds already converted text back into langToLang.
					String s = button.getText().toString();
					button.setText(lang.langToLang(s));
				} else if (v instanceof TextView) {
					TextView textView = (TextView) v;
					String s = textView.getText().toString();
					textView.setText(lang.langToLang(s));
				}

			}

		} catch (Exception e) {
		}

	}

	
	//---------- Error Option ------------------------------------------------

	public void Error(String mes, Exception e) {
		Error(mes, e, true);
	}

	/**
	 * runOnUiThread lets background threads call this. If e is null, getMessage throws inside the
	 * try and the remaining display and log steps are skipped.
	 */
	public void Error(final String mes, final Exception e,
			final boolean isMes) {

		runOnUiThread(new Runnable() {

			public void run() {
				try {

					if (isMes) {
						showMes("Error: " + mes);
						showMes(e.getMessage());
					}

					ArbLangSetting.addMes("Error: " + mes);
					ArbLangSetting.addMes(e.getMessage());
					ArbLangSetting.addMes("-------------------------------");

				} catch (Exception e) {
				}
			}

		});

	}

	
	//---------- showMessage base on lang ------------------------------------------------

	public void showMessageDialog(int id) {
		showMessageDialog(getLang(id));
	}

	public void showMessageDialog(String mes) {

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(mes);
			// With setCancelable(false) the back key does not close the dialog, so the Cancel
			// button added next is the only way out.
			builder.setCancelable(false);
			builder.setNegativeButton(getLang("Cancel"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}

					});

			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
		}
	}


}
