/*
 * Builds a grid of other apps from a raw text resource for a ListView. The constructor parses each
 * kept line into a TRow in the static Row array, pads the last grid row with copies of the first
 * entries, and sets rowCount. getView then lays out columnCount cells per list row, and a click on
 * a cell opens the store page for that entry's ID. Lines that are empty or contain the running
 * app's package name are skipped. Row is static, so every instance shares and overwrites the same
 * entries.
 */
package com.dalvevex.arbmoregames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbAdapterOffline extends BaseAdapter{

	/**
	 * One parsed line: Text is the part before the first ';', ID the part between the first and
	 * second ';', and ImageID the drawable found for it.
	 */
	private class TRow{
		public String ID = "";
		public String Text = "";
		public int ImageID = 0;
		
	}
	
	/**
	 * Number of cells per list row; getView has boxes for up to four.
	 */
	public static int columnCount = 2;
	public static TRow Row[] = new TRow[100];
	public int rowCount = 0;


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


	/**
	 * A line needs at least two ';'. A line without them makes substring throw, the catch ends
	 * parsing before rowCount is set, and the list shows nothing. Row holds 100 cells, counting
	 * the padding ones.
	 */
	public ArbAdapterOffline(ListView listView, int fileID, Activity a) {
		
		act = a;

		InputStream inputStream = act.getResources().openRawResource(
				fileID);

		BufferedReader buffere = new BufferedReader(new InputStreamReader(
				inputStream));

		try {
			String packageName = act.getPackageName();

			String line = "";
			int i = -1;

			boolean isOk = true;
			// Caps reading at about 10000 lines; if the cap is reached before end of file, isOk
			// stays true and rowCount is left at 0.
			int loopGuard = 0;
			do {

				line = buffere.readLine();
				if (line == null)
					isOk = false;
				else {

					line = line.trim();
					if (line.equals("") || (line.indexOf(packageName) >= 0)) {
					} else {
						i++;

						if (i == 0) {
							line = line.substring(0, line.length());
						}

						// i counts kept lines from 0, so Row[0] to Row[i] hold the parsed entries.
						Row[i] = new TRow();
						int index = line.indexOf(";");
						Row[i].Text = line.substring(0, index);
						
						line = line.substring(index + 1, line.length());

						index = line.indexOf(";");
						Row[i].ID = line.substring(0, index);
						
						line = Row[i].ID;

						// image name is "app_" plus the package part after the second dot
						index = line.indexOf(".", line.indexOf(".") + 1);
						// Example: package "com.dalvevex.chess" gives image name "app_chess"; with
						// "com.dalvevex.a.b" it gives "app_a.b".
						String p = "app_"+ line.substring(index+1, line.length());

						// An ImageID of 0 makes setBoxInfo show ic_launcher instead.
						Row[i].ImageID = ArbFile.getDrawableID(act, p);										

					}

				}

			} while (isOk && (++loopGuard <= 10000));

			if (!isOk) {

				int index = -1;

				// rowCount is entries divided by columns, rounded up: 5 entries with 2 columns
				// gives 5/2 = 2, and since 2*2 < 5 it becomes 3.
				rowCount = (i + 1) / columnCount;
				if ((columnCount * rowCount) < i + 1)
					rowCount++;

				// fill the empty cells of the last row with the first entries
				isOk = true;
				loopGuard = 0;
				// Copies Row[0], Row[1] and so on into the cells after the last entry until
				// columnCount*rowCount cells are filled. With 5 entries and 2 columns, Row[5] =
				// Row[0] and the loop stops at i = 6. With no entries, i is -1, rowCount is 0 and
				// nothing is copied.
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
		} finally {
			try {
				buffere.close();
			} catch (Exception e) {
			}
		}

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


	/**
	 * pos is stored as the tag so that the click listener can find the entry again. A null row
	 * gets an empty label, the default icon and tag -1, which ads_click ignores.
	 */
	public void setBoxInfo(BoxAds box, TRow row, int pos) {

		if(row != null){
		
			box.textName.setText(row.Text);
			
			box.linearLayout.setTag(pos);
			box.linearLayout.setOnClickListener(new ads_click());
	
			box.linearLayout.setBackgroundResource(R.drawable.arb_but_more);
	
			if (Row[pos].ImageID != 0) {
	
				box.imageView.setImageResource(Row[pos].ImageID);
	
			} else {
	
				box.imageView.setImageResource(R.drawable.ic_launcher);
	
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

			// The tag is the Integer stored by setBoxInfo; parsing its text gives back the Row
			// index.
			int pos = Integer.parseInt(v.getTag().toString());
			if(pos >= 0){
			
				// Opens the store's details page for the package through the market: scheme.
				String url = "market://details?id="+ Row[pos].ID;
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivity(marketIntent);
			}

		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater in = act.getLayoutInflater();

		RowAds v;
		
		// A row view is inflated only when the list has none to recycle. The RowAds holder is kept
		// in its tag, so recycled views skip the inflation and findViewById work.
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

				// The boxes for columns 2 to 4 are made visible only as far as columnCount
				// reaches.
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
		// A list row covers cells starting at position*columnCount: with 2 columns, row 1 shows
		// Row[2] and Row[3].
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






}
