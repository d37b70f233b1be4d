/*
 * Searches the raw page texts for a term on a background thread, lists the hits in a dialog and
 * moves the main pager to a chosen hit. ExcutSearchWordDialog runs either ExcutSearchChapter,
 * which covers the pages counted by Global.PageCount, or ExcutSearchAll, which walks every part in
 * Global.Act.adapterParts. Both fill the static word array, set RowCount, RowView, IsPart and
 * SearchWord, and build a fresh AdapterSearch on the UI thread. getView and the click listener
 * read those statics, so an adapter always reflects the last finished search.
 */
package com.bridanor.fortynuclear;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdapterSearch extends BaseAdapter{
    private Dialog dialog;
	/**
	 * Caps both the number of stored hits and the length of each hit's excerpt.
	 */
	private static final int MaxSearch = 1000;
	/**
	 * Reused by every search; entries beyond RowCount may still hold rows from an earlier, longer
	 * search, and getCount hides them.
	 */
	private static TRow[] word = new TRow[MaxSearch];
	private static int RowCount = 0;
	private static boolean IsPart = false;
	public static String SearchWord = "";
    /**
     * Records whether the last scan covered all parts. Each search method reopens the cached
     * dialog only when this flag matches its own kind, the term equals SearchWord and dialogSearch
     * is set. Because dialogSearch starts null, the first call always scans.
     */
    public static boolean isSearchAllHold = true;
    /**
     * Counts every hit, stored or not; when it differs from RowCount, a message reports the
     * MaxSearch cap.
     */
    public static int RowView = 0;
	public static Dialog dialogSearch;

    public AdapterSearch(Dialog a, ListView list, final String eSearch) {
    	dialog = a;
    	// The listener reads the static word and IsPart rather than this instance, so positions
    	// map onto whatever the last search stored. For an all-parts hit the part is opened first,
    	// and then the pager moves to the page index saved in Number.
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				dialogSearch.cancel();
				Global.SearchWord = SearchWord;
				if(IsPart){
					Global.Act.OpenPart(word[pos].PartPos);
				}
				Global.Act.Pager.setCurrentItem(word[pos].Number);
			}		
		});
    }

    public int getCount() {
        return RowCount;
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
        if(convertView==null){
            v = new WordView();
            vi = in.inflate(R.layout.box_search, null);
            v.textPart = (TextView)vi.findViewById(R.id.textPart);
            v.textChapter = (TextView)vi.findViewById(R.id.textChapter);
            v.textDescription = (TextView)vi.findViewById(R.id.textDescription);
            // Only all-parts results make the part label visible; chapter results leave it as the
            // layout sets it.
            if(IsPart){
            	v.textPart.setVisibility(View.VISIBLE);
            }
            vi.setTag( v );
        }else{
            v = (WordView) vi.getTag();
        }
        if (word[position] != null) {
       	    v.textPart.setText(word[position].Part);
       	    v.textChapter.setText(word[position].Chapter);
       	    // The excerpt carries the font tags added during the scan, so it is parsed as HTML;
       	    // ImageGetter gives no drawable for any image source.
       	    v.textDescription.setText(Html.fromHtml(word[position].Description, new ImageGetter(), null));
        } else {
            v.textPart.setText("");
            v.textChapter.setText("");
       	    v.textDescription.setText("");
        }
        return vi;
    }
    
    
    
    /**
     * Page i is read from the raw resource named page plus i + AwFragment.StartNum, padded to two
     * digits: i 3 with StartNum 5 gives page08. A missing resource has identifier 0 and is
     * skipped. When nothing matches, no dialog is built and no message is shown.
     */
    private static void ExcutSearchChapter(String eSearch){
    	if(dialogSearch != null && SearchWord.equals(eSearch) && !isSearchAllHold){
			Global.Act.runOnUiThread(new Runnable() {
				public void run() {
					dialogSearch.show();
				}
			});
    		return;
    	}
        try {
		    // Shared state, the last dialog included, is reset before the scan, so a failed
		    // search leaves no earlier dialog to reopen.
		    dialogSearch = null;
		    isSearchAllHold = false;
		    RowView = 0;
	    	IsPart = false;
			SearchWord = eSearch;
			int row = -1;
			for(int i = TypeApp.PageStart + 1; i < Global.PageCount; i++){
			    int indexPage = i + AwFragment.StartNum;
			    String page = Integer.toString(indexPage);
		        if(indexPage <= 9){
			        page = "0" + page;
			    }
			    int pageID = Global.Act.getResources().getIdentifier("page" + page, "raw", Global.Act.getPackageName());
			    if(pageID != 0){
					String hold = ArbFile.getFileText(Global.Act, pageID);
					int index = -1;
					boolean isStart = true;
					// The first pass only looks up the first hit; each later pass stores the hit
					// at index and then finds the next one. Without Setting.IsMorePage, index
					// becomes -1 after the first hit, so each page yields at most one row.
					while(isStart || index >= 0){
						if(isStart){
							isStart = false;
						}else{
						    RowView++;
							// row stays below MaxSearch, so at most 1000 rows are stored while
							// RowView keeps counting.
							if(MaxSearch > row + 1){
								row++;
								word[row] = new TRow();
								word[row].Number = i;
								word[row].Chapter = Global.Title[i];
								word[row].Part = "";
								int leng = hold.length();
								// The excerpt runs from the hit for up to MaxSearch characters: a
								// hit at 200 in a 5000-character page keeps characters 200 to
								// 1199.
								if(leng - index > MaxSearch){
									leng = index + MaxSearch;
								}
								String description = hold.substring(index, leng);
								// Every occurrence of the term in the excerpt is wrapped in an
								// orange font tag, which getView renders.
								description = description.replace(eSearch, "<font color='#ff9900'>" + eSearch + "</font>")  ;
								word[row].Description = description;
							}
						}
						if(index == -1 || Setting.IsMorePage){
							index = hold.indexOf(eSearch, index+1);
						}else{
							index = -1;
						}
					}
			    }
			}
			if(row != -1){
				RowCount = row + 1;
				// RowCount is set before posting, so the new adapter's getCount already sees this
				// search's total.
				Global.Act.runOnUiThread(new Runnable() {
					public void run() {
		                dialogSearch = new Dialog(Global.Act);
		                dialogSearch.setTitle(Global.lang.getLang("Search"));
		                dialogSearch.setContentView(R.layout.dialog_list);
		                ListView listSearch = (ListView)dialogSearch.findViewById(R.id.listView);
		                AdapterSearch adapter = new AdapterSearch(dialogSearch, listSearch, eSearch);
		                listSearch.setAdapter(adapter);
		                TextView textCount = (TextView)dialogSearch.findViewById(R.id.textCount);
		                textCount.setText(Global.lang.getLang("نتائج البحث الظاهرة") + ": " + Integer.toString(RowCount));
		                TextView textView = (TextView)dialogSearch.findViewById(R.id.textView);
		                textView.setText(Global.lang.getLang("نتائج البحث") + ": " + Integer.toString(RowView));
    	                dialogSearch.findViewById(R.id.linearCount).setBackgroundColor(TypeApp.DefColor);
    	                if(RowView != RowCount){
    	                	Global.MessageThread(Global.lang.getLang("لا يمكن عرض نتائج اكثر من")+" "+Integer.toString(MaxSearch));
    	                }
		                dialogSearch.show();
					}
				});
			}
		} catch (Exception e) {
		    Global.MessageThread("Not Found: Error");
		}
    }
    
    
	
    /**
     * Runs the same scan over each part p below adapterParts.RowCount. A part's titles come one
     * per line from raw chaptersNN and its first page number from start_pageNN, with NN padded to
     * two digits (p 4 gives chapters04). Page i of the part is read from page plus i + startNum,
     * and each hit records the part's name and index.
     */
    private static void ExcutSearchAll(String eSearch){
        try {
        	if(dialogSearch != null && SearchWord.equals(eSearch) && isSearchAllHold){
    			Global.Act.runOnUiThread(new Runnable() {
    				public void run() {
    					dialogSearch.show();
    				}
    			});
        		return;
        	}
		    dialogSearch = null;
		    isSearchAllHold = true;
		    RowView = 0;
        	IsPart = true;
			SearchWord = eSearch;
			int row = -1;
			for(int p = 0; p < Global.Act.adapterParts.RowCount; p++){
		        String s = Integer.toString(p);
		        if(p <= 9){
			        s = "0" + s;
			    }
		        int pagesID = Global.Act.getResources().getIdentifier("chapters" + s, "raw", Global.Act.getPackageName());
		        int startID = Global.Act.getResources().getIdentifier("start_page" + s, "raw", Global.Act.getPackageName());
		        int startNum = ArbFile.getFileNum(Global.Act, startID);
		        int pageCount = 0;
		        // Titles are read into a fixed array, so a chapters file with more than
		        // TypeApp.MaxPage lines throws, and the whole search then reports an error.
		        String title[] = new String[TypeApp.MaxPage];
				InputStream inputStream = Global.Act.getResources().openRawResource(pagesID);
				BufferedReader buffere = new BufferedReader(new InputStreamReader(inputStream));
				String readLine = "";
				while((readLine = buffere.readLine()) != null){
					title[pageCount] = readLine;
					pageCount++;
				}
				buffere.close();
				// The title count bounds the page loop, so pages past this part's last title are
				// not read.
				if(pageCount != 0){
					for(int i = TypeApp.PageStart + 1; i < pageCount; i++){
					    int indexPage = i + startNum;
					    String page = Integer.toString(indexPage);
				        if(indexPage <= 9){
					        page = "0" + page;
					    }
					    int pageID = Global.Act.getResources().getIdentifier("page" + page, "raw", Global.Act.getPackageName());
					    if(pageID != 0){
							String hold = ArbFile.getFileText(Global.Act, pageID);
							int index = -1;
							boolean isStart = true;
							while(isStart || index >= 0){
								if(isStart){
									isStart = false;
								}else{
								    RowView++;
									if(MaxSearch > row + 1){
										row++;
										word[row] = new TRow();
										word[row].Number = i;
										word[row].Chapter = title[i];
										word[row].Part = Global.Act.adapterParts.Row[p].Name;
										word[row].PartPos = p;
										int leng = hold.length();
										if(leng - index > MaxSearch){
											leng = index + MaxSearch;
										}
										String description = hold.substring(index, leng);
										description = description.replace(eSearch, "<font color='#ff9900'>" + eSearch + "</font>");
										word[row].Description = description;
									}
								}
								if(index == -1 || Setting.IsMorePage){
									index = hold.indexOf(eSearch, index+1);
								}else{
									index = -1;
								}
							}
					    }
					}
				}
			}
			// Unlike the chapter search, an empty result here is reported with a message.
			if(row == -1){
				Global.MessageThread("Not Found");
			}else{
				RowCount = row + 1;
				Global.Act.runOnUiThread(new Runnable() {
					public void run() {
		                dialogSearch = new Dialog(Global.Act);
		                dialogSearch.setTitle(Global.lang.getLang("Search"));
		                dialogSearch.setContentView(R.layout.dialog_list);
		                ListView listSearch = (ListView)dialogSearch.findViewById(R.id.listView);
		                AdapterSearch adapter = new AdapterSearch(dialogSearch, listSearch, eSearch);
		                listSearch.setAdapter(adapter);
		                TextView textCount = (TextView)dialogSearch.findViewById(R.id.textCount);
		                textCount.setText(Global.lang.getLang("نتائج البحث الظاهرة") + ": " + Integer.toString(RowCount));
		                TextView textView = (TextView)dialogSearch.findViewById(R.id.textView);
		                textView.setText(Global.lang.getLang("نتائج البحث") + ": " + Integer.toString(RowView));
    	                dialogSearch.findViewById(R.id.linearCount).setBackgroundColor(TypeApp.DefColor);
	                	dialogSearch.show();
    	                if(RowView != RowCount){
    	                	Global.MessageThread(Global.lang.getLang("لا يمكن عرض نتائج اكثر من")+" "+Integer.toString(MaxSearch));
    	                }
					}
				});
			}
		} catch (Exception e) {
		    Global.MessageThread("Not Found: Error");
		}
    }
    
    
    
	/**
	 * Does nothing for an empty term. Otherwise the progress dialog is shown from the caller, and
	 * the scan chosen by isChapter runs on a new thread. The progress dialog is cancelled once the
	 * scan returns, and exceptions from either step are dropped.
	 */
	public static void ExcutSearchWordDialog(final String eSearch, final boolean isChapter) {
		if(!eSearch.equals("")){
		    final ProgressDialog dialog = ProgressDialog.show(Global.Act, "", "Search. Please wait...", true);
		    Thread thread = new Thread() {
		    	public void run() {
		    		try {
						sleep(1);
						if(isChapter){
							ExcutSearchChapter(eSearch);
						}else{
							ExcutSearchAll(eSearch);
						}
		    		} catch (Exception e) {}			
		    		try {
						sleep(1);
						dialog.cancel();
		    		} catch (Exception e) {}			
		    	}
		    };
		    thread.start();
		}
		
	}
	
	

    /**
     * One search hit: Number is the page index passed to the pager, PartPos is the part opened
     * first for all-parts hits, and Description is the HTML excerpt.
     */
    public static class TRow{
    	public int Number = 0;
    	public String Part = "";
    	public int PartPos = 0;
    	public String Chapter = "";
    	public String Description = "";
    }

    private class ImageGetter implements Html.ImageGetter {
      public Drawable getDrawable(String source) {
    	return null;
    }
    }	

    private class WordView {
        TextView textPart;
        TextView textChapter;
        TextView textDescription;
    }
}
