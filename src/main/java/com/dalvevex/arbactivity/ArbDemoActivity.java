/*
 * Demo screen that inflates its layout, makes the close image finish the activity, and starts a
 * smart banner with the test unit id inside the layoutADS container.
 */
package com.dalvevex.arbactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ArbDemoActivity extends ArbBaseAdmob {
	static TextView textView1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arb_demo_activity);

		// картинка закрыть
		ImageView image = (ImageView) findViewById(R.id.imageClose);
		image.setOnClickListener(new close_clicker());

		// реклама Admob
		startAdmob(adsID, R.id.layoutADS,true);// добавить в разметку
												// LinearLayout с id layoutADS
	}

	public class close_clicker implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}

}
