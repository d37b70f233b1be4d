/*
 * Builds and shows the about dialog from the arg_about layout. The version line comes from
 * ArbSystem.getVersionName. setLink makes each of the web, e-mail and Skype lines open a view
 * intent for its URL when tapped, or hides the line when its caption is empty. The dialog closes
 * from the close button or from a touch outside it.
 */
package com.bridanor.argstandard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbSystem;

/**
 * About dialog: the app's version, and the maker's web site, e-mail and, where isSkype is set,
 * the e-mail as a Skype contact; an empty one is left out.
 */
public class ArgAbout {

	public void Execute(final Activity act, String web, String email, boolean isSkype) {
		final Dialog dialog = new Dialog(act);
		dialog.setContentView(R.layout.arg_about);
		dialog.setTitle("About");
		dialog.setCanceledOnTouchOutside(true);

		TextView textVersion = (TextView) dialog.findViewById(R.id.textVersion);
		textVersion.setText("Version: " + ArbSystem.getVersionName(act));
		textVersion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.arg_about, 0, 0);
		setLink(act, (TextView) dialog.findViewById(R.id.textWeb), web, "http://" + web);
		setLink(act, (TextView) dialog.findViewById(R.id.textEmail), email, "mailto:" + email);
		// With isSkype false the caption is empty, so setLink hides the Skype line even when email
		// is set.
		setLink(act, (TextView) dialog.findViewById(R.id.textSkype), isSkype ? email : "",
				"skype:" + email + "?chat");

		dialog.findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void setLink(final Activity act, TextView text, String caption, final String url) {
		// Callers must pass "" rather than null for a missing value, since equals is called on
		// caption.
		if (caption.equals("")) {
			text.setVisibility(View.GONE);
			return;
		}
		text.setText(caption);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}
}
