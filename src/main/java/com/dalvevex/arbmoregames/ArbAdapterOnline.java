/*
 * Shows the same grid of other apps as the offline adapter, but fills it from the ads table of a
 * local SQLite database. The constructor reads the Package, Name and Images columns, skips rows
 * whose Package contains the running app's package, pads the last grid row with the first entries,
 * and sets rowCount. columnCount is static and, while it is 0, is set from the screen shape during
 * construction. setBoxInfo shows a bundled drawable when one matches the image name. Otherwise it
 * asks a lazily created ArbDownloadImage for the image, first from its offline store and then from
 * the images folder next to the connection URL. Clicks open the store page for the package.
 */
package com.dalvevex.arbmoregames;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbnetwork.ArbDownloadImage;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSQLiteDB;

public class ArbAdapterOnline extends BaseAdapter {

	/**
	 * Package is the store id opened on click, Name the label, ImageName the Images column, and
	 * ImageID1 the drawable found under that name.
	 */
	private class TRow {
		public String Package = "";
		public String Name = "";
		public int ImageID1 = 0;
		public String ImageName = "";
	}

	/**
	 * Shared by all instances. A value of 0 means not yet chosen, and ArbMoreMain resets it to 0
	 * so that the next adapter measures the screen again.
	 */
	public static int columnCount = 0;
	public static TRow Row[] = new TRow[100];
	
	private int rowCount = 0;

	private class RowAds{

		BoxAds ads1;
		BoxAds ads2;
		BoxAds ads3;
		BoxAds ads4;
		
	}

	private class BoxAds{

		LinearLayout linearLayout;
		TextView textName;
		ImageView imageView;
		LinearLayout linearIn;
		
	}

	private Activity act;
	

	public ArbAdapterOnline(ListView listView, ArbSQLiteDB con, Activity a, String url) {
		
		// Kept for getURLImage, which derives the image folder from it.
		connectionURL = url;
		
		act = a;

		if(columnCount == 0) getOrientation(a);
		
		try {
			String sql;
			String packageName = act.getPackageName();

			int i = -1;

			boolean isOk = true;
			int loopGuard = 0;
			sql = " select ID, Package, Name, Images from ads";


			// With 5 kept rows and 3 columns, the array gets 8 slots, of which 6 are filled after
			// padding.
			Cursor c = con.con.rawQuery(sql, null);
			// room for every row and the cells that pad the last grid row
			Row = new TRow[c.getCount() + columnCount];

			c.moveToFirst();
			do {

				// The loop ends once moveToNext passes the last row, and the guard caps it at
				// about 10000 rows.
				if (c.isAfterLast())
					isOk = false;
				else {
					
					// Rows for the running app itself add no entry but still advance the cursor
					// below.
					if(c.getString(c.getColumnIndex("Package")).indexOf(packageName) >= 0){
						
					} else {

						i++;

						Row[i] = new TRow();
						Row[i].Name = c.getString(c.getColumnIndex("Name"));
						Row[i].Package = c.getString(c.getColumnIndex("Package"));
						Row[i].ImageName = c.getString(c.getColumnIndex("Images"));
						Row[i].ImageID1 = ArbFile.getDrawableID(act, c.getString(c.getColumnIndex("Images")));										
						
					}
					
					c.moveToNext();

				}

			} while (isOk && (++loopGuard <= 10000));
			c.close();

			if (!isOk) {

				int index = -1;

				// Uses the same rounding and padding as the offline adapter: 7 entries with 3
				// columns give rowCount 3, and Row[7] and Row[8] are copied from Row[0] and
				// Row[1].
				rowCount = (i + 1) / columnCount;
				if ((columnCount * rowCount) < i + 1)
					rowCount++;

				// fill the empty cells of the last row with the first entries
				isOk = true;
				loopGuard = 0;
				do {
					if ((columnCount * rowCount) <= i + 1)
						isOk = false;
					else {
						index++;
						Row[i + 1] = Row[index];
					}
					i++;
				} while (isOk && (++loopGuard <= 10000));

			}

		} catch (Exception e) {
		}

	}




	/**
	 * A screen wider than tall gets 3 columns; a portrait or square screen gets 2.
	 */
	private void getOrientation(Activity a) {
		
		DisplayMetrics metrics = a.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		if(width > height) columnCount = 3;
		else columnCount = 2;
		
	}




	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	private BoxAds getBoxAds() {

		BoxAds box = new BoxAds();

		LayoutInflater in = act.getLayoutInflater();
		View convertView = in.inflate(R.layout.arb_row_games, null);
		box.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
		box.textName = (TextView) convertView.findViewById(R.id.textName);
		box.imageView = (ImageView) convertView.findViewById(R.id.imageView);
		 
		return box;
		
	}


	public void setBoxInfo(BoxAds box, TRow row, int pos) {

		if(row != null){
		
			box.textName.setText(row.Name);
			
			box.linearLayout.setTag(pos);
			box.linearLayout.setOnClickListener(new ads_click());
	
			box.linearLayout.setBackgroundResource(R.drawable.arb_but_more);
	
			// When no bundled drawable matches ImageName, the image is fetched through
			// getURLImage, and this adapter is passed along with it.
			if (Row[pos].ImageID1 != 0) {
	
				box.imageView.setImageResource(Row[pos].ImageID1);
	
			} else {
	
				getURLImage(box.imageView, Row[pos].ImageName, this);
	
			}
			
		} else {

			box.textName.setText("");

			box.imageView.setImageResource(R.drawable.ic_launcher);
			box.linearLayout.setTag(-1);
			box.linearLayout.setOnClickListener(new ads_click());

		}

	}

	private class ads_click implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			// The tag holds the Row index set in setBoxInfo, or -1 for an empty cell, which does
			// nothing.
			int pos = Integer.parseInt(v.getTag().toString());
			if(pos >= 0){
			
				String url = "market://details?id="+ Row[pos].Package;
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivity(marketIntent);
			}

		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater in = act.getLayoutInflater();

		RowAds v;
		
		// Row views are recycled through the RowAds holder kept in their tag, as in the offline
		// adapter.
		if (convertView == null) {

			v = new RowAds();
			
			convertView = in.inflate(R.layout.arb_box_games, null);

			//---------- adsID1 ----------------------------
			
			v.ads1 = getBoxAds();

			v.ads1.linearIn = (LinearLayout) convertView.findViewById(R.id.linearLayoutIn1);
			v.ads1.linearIn.addView(v.ads1.linearLayout);
			
			//---------- adsID2 ----------------------------

			if(columnCount >= 2){

				v.ads2 = getBoxAds();

				v.ads2.linearIn = (LinearLayout) convertView.findViewById(R.id.linearLayoutIn2);
				v.ads2.linearIn.addView(v.ads2.linearLayout);

				convertView.findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
			}
			
			//---------- adsID3 ----------------------------

			if(columnCount >= 3){
			
				v.ads3 = getBoxAds();

				v.ads3.linearIn = (LinearLayout) convertView.findViewById(R.id.linearLayoutIn3);
				v.ads3.linearIn.addView(v.ads3.linearLayout);

				convertView.findViewById(R.id.linearLayout3).setVisibility(View.VISIBLE);
			}
			
			//---------- adsID4 ----------------------------

			if(columnCount >= 4){
						
				v.ads4 = getBoxAds();

				v.ads4.linearIn = (LinearLayout) convertView.findViewById(R.id.linearLayoutIn4);
				v.ads4.linearIn.addView(v.ads4.linearLayout);

				convertView.findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
			}
			//----------------------------------------
			
			convertView.setTag(v);

		
		} else {
	
			v = (RowAds) convertView.getTag();

		}
		
		//---------- adsID1 ----------------------------
		
		int pos = position * columnCount;
		// A list row covers cells starting at position*columnCount: with 3 columns, row 1 shows
		// Row[3] to Row[5].
		setBoxInfo(v.ads1, Row[pos], pos);

		//---------- adsID2 ----------------------------
		
		if(columnCount >= 2){

			pos += 1;
			setBoxInfo(v.ads2, Row[pos], pos);

		}
		
		//---------- adsID3 ----------------------------
		
		if(columnCount >= 3){

			pos += 1;
			setBoxInfo(v.ads3, Row[pos], pos);

		}
		
		//---------- adsID4 ----------------------------
		
		if(columnCount >= 4){

			pos += 1;
			setBoxInfo(v.ads4, Row[pos], pos);

		}
		//----------------------------------------
		
		return convertView;
	}


	// ---------- getURLImage ---------------------------------------
	
	
	private String connectionURL = "";
	private ArbDownloadImage downloadImage = null;
	private String imageURL = "";

	private ArbDownloadImage.TBitmapField bmpField[];
	
	/**
	 * The downloader is built on first use and reused for every later cell of this adapter. A
	 * connection URL ending in /ads/index.php gives an image URL ending in /ads/images/.
	 * Exceptions are dropped, which leaves the ImageView as it was.
	 */
	private void getURLImage(ImageView iv, String id, BaseAdapter adapter) {
		
		
		try{

			if(downloadImage == null){

				bmpField = new ArbDownloadImage.TBitmapField[100];
				imageURL = connectionURL.replace("/index.php", "/images/");
	
				downloadImage = new ArbDownloadImage(act, imageURL, "ADS", act.getPackageName());
				downloadImage.isSaveImage = false;
				
			}
			
			
			// Tries loadImageOffline first and calls getURLImage only when that returns false.
			if (!downloadImage.loadImageOffline(iv, id)) {
	
				downloadImage.getURLImage(bmpField, iv, id, adapter);
	
			}
	
		}catch (Exception e) {}
		
	}



}
