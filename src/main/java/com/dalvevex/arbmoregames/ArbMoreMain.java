/*
 * Screen that picks an ads server and opens an ads list. onCreate opens the local "ads" database
 * and finds the radio buttons, and onDestroy closes the database. Each click handler first calls
 * startADS, which stores the URL chosen by the radio buttons in ArbMoreOnline.url1, empties the
 * options and ads tables, and resets shared static state. The handler then creates an
 * ArbMoreOnline for its category string.
 */
package com.dalvevex.arbmoregames;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.dalvevex.arbstandard.ArbSQLiteDB;

public class ArbMoreMain extends Activity {

	private RadioButton radio0;
	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;

	private ArbSQLiteDB con;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.arb_more_main);

		openConnection();

		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);

		
	}


	private void setStartUrl(){

		// When radio0 is checked, or no button is, the last branch is used.
		if(radio1.isChecked()){
			
			ArbMoreOnline.url1 = "http://site-one.example/ads/index.php";
			
		} else if(radio2.isChecked()){
			
			ArbMoreOnline.url1 = "http://site-two.example/ads/index.php";
			
		} else if(radio3.isChecked()){
			
			ArbMoreOnline.url1 = "http://site-three.example/ads/index.php";
			
		} else {
			
			ArbMoreOnline.url1 = "http://site-four.example/ads/index.php";
			
		}

	}
	
	private void openConnection() {

		try {

			// If opening fails, con stays null and startADS throws inside its try, so the tables
			// are not cleared.
			con = new ArbSQLiteDB(this, "ads");
			con.open();

		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		if (con != null)
			con.close();
		super.onDestroy();
	}

	
	//---------- Ads ------------------------------------
	
	private void startADS() {

		try {
			
			// Runs before the table work, so url1 is updated even when the clearing fails.
			setStartUrl();

			String sql = " delete from options";
			con.execute(sql);
	
			sql = " delete from ads";
			con.execute(sql);
			
			ArbMoreOnline.connectionURL = "";
			// A value of 0 makes the next ArbAdapterOnline pick its column count from the screen
			// again.
			ArbAdapterOnline.columnCount = 0;
			
		} catch (Exception e) {
		}

	}
	

	public void clickCHM(View v) {
		
		startADS();
		new ArbMoreOnline(this, "chm");
		
	}

	public void clickGolden(View v) {

		startADS();
		new ArbMoreOnline(this, "golden");
		
	}
	
	public void clickRwabee(View v) {

		startADS();
		new ArbMoreOnline(this, "rwabee");
		
	}
	
	public void clickGames(View v) {
	
		startADS();
		new ArbMoreOnline(this, "games");
		
	}

	public void clickSamer(View v) {
		
		startADS();
		new ArbMoreOnline(this, "user_a");

	}


	public void clickGeneral(View v) {

		startADS();
		new ArbMoreOnline(this, "general");

	}

	
}
