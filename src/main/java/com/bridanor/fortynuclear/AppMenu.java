/*
 * Builds the app's side menu. The constructor fills the Row array with labelled entries and stores
 * how many are used in RowCount; which entries appear depends on TypeApp.adsID and
 * TypeApp.Reference1. It then binds an AdapterMenu to the ListView. A tap is dispatched by the
 * row's ID rather than its position, either calling into Global.Act or opening an intent, and the
 * menu is then hidden. The Reference entry opens a full-screen dialog that lists up to two
 * sources, with names and web hosts taken from fixed per-enum lookups.
 */
package com.bridanor.fortynuclear;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridanor.argstandard.ArgAbout;
import com.bridanor.fortynuclear.TypeApp.TypeReference;
import com.dalvevex.arbstandard.ArbInternet;

public class AppMenu {
	/**
	 * One menu entry: ID selects the action in the click handler, and Text is the
	 * already-localised label shown in the list.
	 */
	public class TRow {
		public int ID;
		public String Text;
		public TRow(int id, String s) {
			ID = id;
			Text = s;
		}
	}

	private Activity activity;
	private ListView listView;
	
	/**
	 * Action IDs are matched in onItemClick, so the order in which rows are added does not change
	 * which action a row runs.
	 */
	private final int MoreBookID = 1;
	private final int InstructionID = 2;
	private final int AboutID = 3;
	private final int ExitID = 4;
	private final int SettingID = 5;
	private final int RatingAppID = 6;
	private final int ReferenceID = 7;
	private final int ShareAppID = 8;
	
	/**
	 * Starts at 25 only to size Row, because field initialisers run in order. The constructor then
	 * lowers it to the number of filled entries, which getCount reports, so the null slots past
	 * that number are never shown.
	 */
	private int RowCount = 25;
    public TRow[] Row = new TRow[RowCount];
    
    public AppMenu(Activity Act, ListView listViewInst) {
    	activity = Act;
    	listView = listViewInst;
    	
    	// CountRow is the index of the last filled row, not a count, which is why RowCount becomes
    	// CountRow + 1 at the end.
    	int CountRow = 0;
    	// The Instruction row appears only when an ads ID is set, and its label mentions removing
    	// ads while Global.IsFree is true.
    	if (!TypeApp.adsID.equals("")) {
    		if (Global.IsFree)
    			Row[CountRow] = new TRow(InstructionID, Global.lang.getLang("Instruction & delete Ads"));
    		else
    			Row[CountRow] = new TRow(InstructionID, Global.lang.getLang("Instruction"));
    		CountRow++;
    	}

    	Row[CountRow] = new TRow(SettingID, Global.lang.getLang("Setting"));
		CountRow++;
    	Row[CountRow] = new TRow(MoreBookID, Global.lang.getLang("More book"));
		CountRow++;
    	Row[CountRow] = new TRow(RatingAppID, Global.lang.getLang("Rating App"));
		CountRow++;
    	Row[CountRow] = new TRow(ShareAppID, Global.lang.getLang("Share App"));
		// The increment sits inside the if, so when there is no first reference, About goes
		// straight after Share App with no gap.
		if (TypeApp.Reference1 != TypeReference.None) {
			CountRow++;
			Row[CountRow] = new TRow(ReferenceID, Global.lang.getLang("Reference"));
    	}
		CountRow++;
    	Row[CountRow] = new TRow(AboutID, Global.lang.getLang("About"));
		CountRow++;
    	Row[CountRow] = new TRow(ExitID, Global.lang.getLang("Exit"));
		
		// Example: with both an ads ID and a reference, the rows are Instruction, Setting, More
		// book, Rating App, Share App, Reference, About and Exit, so CountRow ends at 7 and
		// RowCount is 8. With neither, there are six rows and RowCount is 6.
		RowCount = CountRow + 1;
    	SetList();
    }
    
    /**
     * Installs a new adapter and the click listener each time it is called, and always returns
     * true.
     */
    public boolean SetList() {
       AdapterMenu adapter = new AdapterMenu();
       listView.setAdapter(adapter);
       listView.setClickable(true);
       listView.setCacheColorHint(0);
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	   public void onItemClick(AdapterView<?> arg0, View v, int position, long lngID) {
    		   // Guards against the unfilled tail of the 25-slot array.
    		   if (Row[position] != null) {
	   			   if (Row[position].ID == InstructionID) {
	   				   Global.Act.showInstruction();
	   			   }
	   			   else if (Row[position].ID == SettingID) {
	   				   Global.Act.ShowSetting();
	   			   }
	   			   else if (Row[position].ID == MoreBookID) {
	   				   // Opens the developer's store listing with whatever app handles the view
	   				   // intent.
	   				   Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample-Books"));
	   				   Global.Act.startActivity(myIntent);
	   			   }
	   			   else if (Row[position].ID == AboutID) {
	   				   ArgAbout aboutBox = new ArgAbout();
	    			   aboutBox.Execute(Global.Act, "", "", false);
	   			   }
	   			   else if (Row[position].ID == ExitID)
	   				   Global.Act.closeAll();
	   			   else if (Row[position].ID == ReferenceID)
	   				   Reference();
	   			   else if (Row[position].ID == RatingAppID)
	   				   ArbInternet.reatingApp(Global.Act);
	   			   else if (Row[position].ID == ShareAppID)
	   				   ArbInternet.shareApp(Global.Act);

	   			   // Runs for every non-null row, including an ID that no branch matches and after
	   			   // closeAll.
	   			   Global.Act.menuView.HideMenu();
    		   }
    	   }
       });
       return true;
    }
    
    
    
/**
 * Holder stored in each row view's tag so that a recycled view reuses its TextView lookup.
 */
private class WordView {
        TextView textName;
}
public class AdapterMenu extends BaseAdapter {
	@Override
	public int getCount() {
		// Reports only the filled rows, not the array length.
		return RowCount;
	}
	@Override
	public Object getItem(int position) {
		// Items are identified by position alone; the row data is read from Row directly.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		WordView v;
		// A row is inflated only when the list offers no view to recycle; otherwise the holder is
		// read back from the tag set here.
		if (convertView==null) {
			v = new WordView();
			convertView = inflater.inflate(R.layout.word_menu, null);
			v.textName = (TextView) convertView.findViewById(R.id.textName);
			
			convertView.setTag(v);
		} else {
			v=(WordView)convertView.getTag();
		}
		
		
		if (Row[position] != null) {
			v.textName.setText(Row[position].Text);
		} else {
			// Sets empty text for a null slot so that a recycled view does not keep an old label.
			v.textName.setText("");
		}
		return convertView;
	}
}

/**
 * Reads versionName for the activity's own package; any exception from the lookup returns the
 * fixed string instead.
 */
public String GetVersionName(Activity activity) {
	try {
    	return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	} catch (Exception e) {  
		return "1.0.0.1";
    }
}

//----DialogReference------------------
@SuppressLint("InlinedApi") public void Reference() {
	  // Full-screen light theme without an action bar; the dialog closes on an outside touch or on
	  // the Close button.
	  final Dialog dialog = new Dialog(Global.Act,android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
	  dialog.setContentView(R.layout.reference);
	  dialog.setTitle("About");
	  dialog.setCanceledOnTouchOutside(true);
	  
	  TextView textVersion = (TextView) dialog.findViewById(R.id.textVersion);
	  textVersion.setText("Version: " + GetVersionName(Global.Act));
	  Button buttonClose = (Button) dialog.findViewById(R.id.buttonClose);
	  buttonClose.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		    dialog.dismiss();
		   }
		  });
	  
	  TextView textName1 = (TextView) dialog.findViewById(R.id.textName1);
	  textName1.setText(getReferenceName(TypeApp.Reference1));
	  final TextView textWeb1 = (TextView) dialog.findViewById(R.id.textWeb1);
	  textWeb1.setText(getReferenceWeb(TypeApp.Reference1));
	  TextView textName2 = (TextView) dialog.findViewById(R.id.textName2);
	  textName2.setText(getReferenceName(TypeApp.Reference2));
	  final TextView textWeb2 = (TextView) dialog.findViewById(R.id.textWeb2);
	  textWeb2.setText(getReferenceWeb(TypeApp.Reference2));

	  // The second source is hidden when its host text is empty, which happens whenever Reference2
	  // matches no known value.
	  if (textWeb2.getText().toString().equals(""))
		  dialog.findViewById(R.id.linearLayout2).setVisibility(View.GONE);
	  View.OnClickListener openWeb = new View.OnClickListener() {
		   public void onClick(View arg0) {
		       Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + ((TextView) arg0).getText().toString() + "/"));
		       Global.Act.startActivity(myIntent);
		   } 
	  };
	  textWeb1.setOnClickListener(openWeb);
	  textWeb2.setOnClickListener(openWeb);
	  dialog.show();
}

/**
 * Fixed display name for each known reference. Any other value, including None or null (every ==
 * test fails), gives an empty string.
 */
private String getReferenceName(TypeApp.TypeReference typeReference) {
	if (typeReference == TypeReference.Omelketab)
		return "أم الكتاب للأبحاث والدراسات الإلكترونية";
	else if (typeReference ==TypeReference.Dorar)
		return "الدررالسنية";
	else if (typeReference ==TypeReference.Qurankareem)
		return "موقع علوم القرآن الكريم";
	else if (typeReference ==TypeReference.Islamspirit)
		return "موقع روح الإسلام";
	else if (typeReference ==TypeReference.AlEman)
		return "نداء الإيمان";
	else if (typeReference ==TypeReference.DarAlIslam)
		return "دار الإسلام";
	else if (typeReference ==TypeReference.AhlAlhdeeth)
		return "ملتقى أهل الحديث";
	else if (typeReference ==TypeReference.IslamicAffairsKuwait)
		return "وزارة الأوقاف والشئون الإسلامية الكويت";
	else
		return "";
}
/**
 * Host text shown in the dialog and opened by its click listener, using the same cases as
 * getReferenceName. Unknown values give an empty string, which hides the second row.
 */
private String getReferenceWeb(TypeApp.TypeReference typeReference) {
	if (typeReference == TypeReference.Omelketab)
		return "www.omelketab.net";
	else if (typeReference ==TypeReference.Dorar)
		return "www.dorar.net";
	else if (typeReference ==TypeReference.Qurankareem)
		return "www.qurankareem.info";
	else if (typeReference ==TypeReference.Islamspirit)
		return "www.islamspirit.com";
	else if (typeReference ==TypeReference.AlEman)
		return "www.al-eman.com";
	else if (typeReference ==TypeReference.DarAlIslam)
		return "www.islamhouse.com";
	else if (typeReference ==TypeReference.AhlAlhdeeth)
		return "www.ahlalhdeeth.com";
	else if (typeReference ==TypeReference.IslamicAffairsKuwait)
		return "info@awkaf.net";
	else
		return "";
}

}
