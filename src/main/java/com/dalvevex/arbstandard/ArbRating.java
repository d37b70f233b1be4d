/*
 * Builds and shows a rating dialog as soon as it is constructed for an activity. Both buttons
 * share one click handler, which tells them apart by the integer tag set on each: OK calls
 * ArbInternet.reatingApp with the activity, and either button then cancels the dialog.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

public class ArbRating {

	private Dialog dialogRating;
	private Activity act;
	private int okID = 10;
	private int cancelID = 11;

	public ArbRating(Activity a) {
		this.act = a;
		if (dialogRating == null || dialogRating.isShowing() == false) {
			try {
				dialogRating = new Dialog(act);
				dialogRating.setTitle("Rating");
				dialogRating.setContentView(R.layout.arb_dialog_rating);

				// Runs after setContentView, so an override of setTranslation can already find the
				// dialog's views.
				setTranslation(dialogRating);

				Button btn = (Button) dialogRating.findViewById(R.id.buttonOK);
				btn.setTag(okID);
				btn.setOnClickListener(new setting_clicker());

				Button btn2 = (Button) dialogRating.findViewById(R.id.buttonCancel);
				btn2.setTag(cancelID);
				btn2.setOnClickListener(new setting_clicker());

				dialogRating.show();

			} catch (Exception e) {

			}
		}
	}

	public void setTranslation(Dialog d) {
	}

	private class setting_clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = (Integer) v.getTag();
			if (id == okID) {
				ArbInternet.reatingApp(act);
			}

			dialogRating.cancel();
		}
	}

}
