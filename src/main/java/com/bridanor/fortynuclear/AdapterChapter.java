/*
 * Supplies one list row per page for a chapter list shown inside a dialog. The constructor copies
 * each title from Global.Title into Row once. getView then fills a recycled row with that title
 * and a number counted from TypeApp.PageStart, inflating the right- or left-aligned layout that
 * TypeApp.IsRight selects.
 */
package com.bridanor.fortynuclear;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class AdapterChapter extends BaseAdapter{
    private Dialog dialog;
    /**
     * Holds one entry per page, where Number is the page index and Name is that page's title.
     */
    public TRow[] Row = new TRow[Global.PageCount];

    public AdapterChapter(Dialog a) {
        dialog = a;
        for (int i = 0; i < Global.PageCount; i++) {
             Row[i] = new TRow();
             Row[i].Number = i;
             Row[i].Name = Global.Title[i];
        }
    }

    public int getCount() {
        return Global.PageCount;
    }

    public Object getItem(int position) {
    	return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        LayoutInflater in = dialog.getLayoutInflater();
        WordView v;
        // The layout side and the number's visibility are set only when a row is first inflated; a
        // recycled row keeps them and only gets new text.
        if(convertView==null){
            v = new WordView();
            if(TypeApp.IsRight){
               vi = in.inflate(R.layout.box_chapter_right, null);
            }else{
               vi = in.inflate(R.layout.box_chapter_left, null);
            }
            v.textNumber = (TextView)vi.findViewById(R.id.textNumber);
            v.textName = (TextView)vi.findViewById(R.id.textName);
            if(!TypeApp.IsViewNumber){
            	v.textNumber.setVisibility(View.GONE);
            }
            vi.setTag( v );
        }else{
            v = (WordView) vi.getTag();
        }
        if (Row[position] != null) {
        	// Pages up to PageStart get no number and later ones count from one, so with PageStart
        	// 2 the row for page 5 shows 3.
        	if(Row[position].Number <= TypeApp.PageStart){
        		v.textNumber.setText("");
        	}else{
        		v.textNumber.setText(Integer.toString(Row[position].Number - TypeApp.PageStart));        		
        	}
            v.textName.setText(Row[position].Name);
        } else {
        	v.textNumber.setText("");
            v.textName.setText("");
        }
        return vi;
    }

    private class WordView {
        TextView textNumber;
        TextView textName;
    }
    
	public class TRow{
		public int Number = 0;
		public String Name = "";
	}
}
