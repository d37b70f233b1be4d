package com.dalvevex.arbstandard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List adapter of the parts list: one part name a line of a raw file, each shown in the given
 * row layout (imageView, textNumber, textName).
 */
public class ArbAdapterParts extends BaseAdapter {

	public class TRow {
		public String Name = "";
	}

	public TRow[] Row = new TRow[0];
	public int RowCount = 0;

	private Activity act;
	private int imageID = 0;
	private int colorName = 0xFF000000;
	private int colorNumber = 0xFF000000;
	private int colorBack = 0;
	private int layoutID = 0;
	private String prefixNumber = "";
	private boolean isNumber = true;

	public ArbAdapterParts(Activity a, int fileID) {
		act = a;
		loadParts(fileID);
	}

	/**
	 * Blank lines are skipped and names are trimmed. Row may be longer than RowCount, and only the
	 * first RowCount entries are filled.
	 */
	private void loadParts(int fileID) {
		String[] lines = ArbFile.getFileText(act, fileID).split("\r?\n");
		// Sized for every line, blank lines included.
		Row = new TRow[lines.length];
		RowCount = 0;
		for (String line : lines) {
			if (!line.trim().equals("")) {
				Row[RowCount] = new TRow();
				Row[RowCount].Name = line.trim();
				RowCount++;
			}
		}
	}

	/**
	 * Sets up the list: the parts file, the row icon, the colours of the name, of the number's box
	 * and of the row, the row layout, the text before each number, and whether numbers show.
	 */
	public void Old(Activity a, int fileID, int imageID, int colorName,
			int colorNumber, int colorBack, int layoutID, String prefixNumber,
			boolean isNumber) {
		// The file is read again, so the constructor's rows are replaced.
		act = a;
		this.imageID = imageID;
		this.colorName = colorName;
		this.colorNumber = colorNumber;
		this.colorBack = colorBack;
		this.layoutID = layoutID;
		this.prefixNumber = prefixNumber;
		this.isNumber = isNumber;
		loadParts(fileID);
		notifyDataSetChanged();
	}

	public int getCount() {
		return RowCount;
	}

	public Object getItem(int position) {
		return Row[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every setting is applied on each call because a recycled row keeps whatever its last
	 * position set.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = act.getLayoutInflater().inflate(layoutID, parent, false);
		convertView.setBackgroundColor(colorBack);
		((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(imageID);
		TextView textNumber = (TextView) convertView.findViewById(R.id.textNumber);
		// Numbers count from 1: position 0 shows prefixNumber followed by "1".
		textNumber.setText(prefixNumber + Integer.toString(position + 1));
		textNumber.setBackgroundColor(colorNumber);
		textNumber.setVisibility(isNumber ? View.VISIBLE : View.GONE);
		TextView textName = (TextView) convertView.findViewById(R.id.textName);
		textName.setText(Row[position].Name);
		textName.setTextColor(colorName);
		return convertView;
	}
}
