/*
 * Runs the app's single reading screen: a splash countdown first, then either a book of pages or a
 * list of parts that each open their own book. splashTimer reschedules itself about every 25 ms
 * until timeStart reaches 100, and then showProgram wires up the views, ads and ribbon menu.
 * SetBook reads one page title per line of a raw resource into Global.Title and rebuilds the
 * ViewPager from it. The flags isViewPage and isViewSearch decide which layouts StateView and
 * startSearch show, and what the back and menu buttons do.
 */
package com.bridanor.fortynuclear;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbmenu.ArbRibbonMenu;
import com.dalvevex.arbmoregames.ArbMoreOnline;
import com.dalvevex.arbstandard.ArbAdapterParts;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbSecurity;
import com.dalvevex.arbstandard.ArbSystem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends ArbBillingActivity {

	public ViewPager Pager;
	/**
	 * Counts splash ticks, one per timer run; reaching 100 ends the splash.
	 */
	private int timeStart = 0;
	private AutoCompleteTextView editSearch;
	private ListView listChapter;
	private Dialog dialogChapter;
	private Dialog dialogInstruction;
	public ArbRibbonMenu menuView;
	/**
	 * True while the pager is shown and false while the parts list is shown; StateView, search and
	 * back handling all read it.
	 */
	public boolean isViewPage = true;
	/**
	 * True while the search bar replaces the title bar.
	 */
	private boolean isViewSearch = false;
	/**
	 * Set by the first back press and cleared 2000 ms later, so only a second press within that
	 * window exits.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	public ArbAdapterParts adapterParts;
	private TextView textTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// Global.Act must be set before Setting.Reload, because Reload opens its preferences
		// through Global.Act.
		TypeApp.StartTypeApp(this);
		Global.Act = this;

		Setting.Reload();
		Global.LoadFileLang(this);
		splashTimer();
		base64PublicKey = TypeApp.base64PublicKey;
		startBilling();
	}

	public void splashTimer() {

		// The Handler is created on the UI thread, so the posted Runnable touches views on that
		// thread and not on the Timer's thread.
		final Handler handler = new Handler();
		final Timer timerLogo = new Timer();
		TimerTask taskLogo = new TimerTask() {
			public void run() {
				// Each tick uses a fresh one-shot Timer, and cancelling it lets its thread end;
				// 100 ticks of 25 ms give a splash of at least 2.5 seconds.
				timerLogo.cancel();
				handler.post(new Runnable() {
					public void run() {
						timeStart++;
						if (timeStart == 75)
							Toast.makeText(Main.this, " Loading 75% ",
									Toast.LENGTH_SHORT).show();
						// Recursion by rescheduling: ticks 1 to 99 start another timer, and tick
						// 100 switches to the program.
						if (timeStart < 100)
							splashTimer();
						else
							showProgram();
					}
				});
			}
		};
		timerLogo.schedule(taskLogo, 25);
	}

	private void showProgram() {
		// StartApp advances the launch counters read just below (IndexMoreApp) and may schedule
		// the instruction dialog.
		Setting.StartApp();
		reloadSetting();		
		// textTitle must be assigned before StateView, which sets its text when isViewPage is
		// false.
		textTitle = (TextView) findViewById(R.id.textTitle);
		findViewById(R.id.include_splash).setVisibility(View.GONE);
		findViewById(R.id.include_main).setVisibility(View.VISIBLE);
		if (TypeApp.IsParts) {
			isViewPage = false;
			StateView();
			setParts();
		} else {
			isViewPage = true;
			StateView();
			// getIdentifier returns 0 when no such resource exists, and SetBook then loads no
			// pages.
			int id = Global.Act.getResources().getIdentifier("chapters", "raw",
					Global.Act.getPackageName());
			SetBook(id, 0);
		}

		ImageView imageSearch = (ImageView) findViewById(R.id.imageSearch);
		imageSearch.setOnClickListener(new search_click());
		ImageView imageShare = (ImageView) findViewById(R.id.imageShare);
		imageShare.setOnClickListener(new share_click());
		ImageView imageChapters = (ImageView) findViewById(R.id.imageChapters);
		imageChapters.setOnClickListener(new chapters_click());
		editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
		editSearch.setOnEditorActionListener(new Edit_Search());

		// Unless already bought, the app counts as free only when no package named with the ".pro"
		// suffix is installed.
		if (!isBuying)
			Global.IsFree = !ArbSystem.isPackageExisted(Main.this,
					getPackageName() + ".pro");

		if (Global.IsFree) {
			startAdmob(TypeApp.adsID, R.id.layoutADS, true);
			startAdmobInterstitial(TypeApp.adsInterstitialID, false);
		}
		// IndexMoreApp runs from 0 to 1000, so this holds at 2 and at every multiple of 5, such as
		// 0, 5 and 10.
		if (Global.IsFree
				&& (Setting.IndexMoreApp == 2 || Setting.IndexMoreApp % 5 == 0))
			new ArbMoreOnline(Global.Act, "chm");

		ImageView imageMenu = (ImageView) findViewById(R.id.imageMenu1);
		imageMenu.setOnClickListener(new menu_click());
		imageMenu = (ImageView) findViewById(R.id.imageMenu2);
		imageMenu.setOnClickListener(new menu_click());
		// imageMenu now holds the second menu image, so only that one gets the composed icon.
		setImagePro(imageMenu);
		createMenu();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menuView!=null)
			menuView.toggleMenu();
		// Returning false keeps the system options menu hidden; the menu key only toggles the
		// ribbon menu.
		return false;
	}

	private void setImagePro(ImageView image) {
		// Paid installs get the launcher icon drawn over the theme colour with the pro badge on
		// top, both scaled to the launcher's size.
		if (!Global.IsFree) {
			try {
				Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.pro);
				Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),
						bmp1.getHeight(), Bitmap.Config.ARGB_8888);
				Rect rect = new Rect(0, 0, bmp1.getWidth(), bmp1.getHeight());

				Canvas canvas = new Canvas(bmOverlay);
				canvas.drawColor(TypeApp.DefColor);
				canvas.drawBitmap(bmp1, null, rect, null);
				canvas.drawBitmap(bmp2, null, rect, null);
				image.setImageBitmap(bmOverlay);
			} catch (Exception e) {
				// On failure the error is only logged and the image keeps its old drawable.
				Global.addMes("Error: " + e.getMessage());
			}
		}
	}

	private void setParts() {
		int partsID = ArbFile.getRawID(this, "parts");
		ListView listParts = (ListView) findViewById(R.id.listParts);
		adapterParts = new ArbAdapterParts(this, partsID);
		adapterParts.Old(this, partsID, R.drawable.ico, TypeApp.DefColor,
				TypeApp.DefColor, 0, TypeApp.BoxParts, "", true);
		listParts.setAdapter(adapterParts);
		listParts.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				OpenPart(pos);
			}
		});
	}

	public void OpenPart(int pos) {
		Global.Act.menuView.HideMenu();
		// Indexes up to 9 get a leading zero: pos 3 loads chapters03 and start_page03, and pos 12
		// loads chapters12.
		String s = Integer.toString(pos);
		if (pos <= 9)
			s = "0" + s;
		isViewPage = true;
		textTitle.setText(adapterParts.Row[pos].Name);
		int pagesID = Global.Act.getResources().getIdentifier("chapters" + s,
				"raw", Global.Act.getPackageName());
		int startID = Global.Act.getResources().getIdentifier("start_page" + s,
				"raw", Global.Act.getPackageName());
		// The number read from the part's start_page file becomes the starting number for that
		// part's pages.
		int startNum = ArbFile.getFileNum(Main.this, startID);
		SetBook(pagesID, startNum);
		StateView();
	}

	public void StateView() {
		if (isViewPage) {
			findViewById(R.id.include_chapters).setVisibility(View.VISIBLE);
			findViewById(R.id.include_parts).setVisibility(View.GONE);
			findViewById(R.id.linearChapters).setVisibility(View.VISIBLE);
			findViewById(R.id.linearShare).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.include_chapters).setVisibility(View.GONE);
			findViewById(R.id.include_parts).setVisibility(View.VISIBLE);
			findViewById(R.id.linearChapters).setVisibility(View.GONE);
			findViewById(R.id.linearShare).setVisibility(View.GONE);
			textTitle.setText(R.string.app_name);
		}
	}

	@Override
	public void showAdmobThread() {
		// Purchasers never get the delayed ad.
		if (!isBuying)
			showAdmobThread(600);
	}

	public void createMenu() {
		menuView = (ArbRibbonMenu) findViewById(R.id.ribbonMenu);
		ListView listView = (ListView) findViewById(R.id.list_menu);
		new AppMenu(Global.Act, listView);
	}

	public void ShowSetting() {
		Intent intent = new Intent(this, Setting.class);
		startActivity(intent);
	}

	public class Edit_Search implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				searchWord();
				return true;
			}
			return false;
		}
	}

	private void searchWord() {
		String word = editSearch.getText().toString();
		// An empty query closes the search bar; any other text opens the search dialog for the
		// current mode.
		if (word.equals(""))
			startSearch();
		else
			AdapterSearch.ExcutSearchWordDialog(word, isViewPage);
	}

	/**
	 * Leaves search mode: it restores the title bar, shows the chapter and share buttons again
	 * only while pages are shown, and clears the stored query.
	 */
	private void startSearch() {
		isViewSearch = false;
		findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
		if (isViewPage) {
			findViewById(R.id.linearChapters).setVisibility(View.VISIBLE);
			findViewById(R.id.linearShare).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.linearSearch).setVisibility(View.GONE);
		AdapterSearch.SearchWord = "";
	}

	private void SetBook(int pagesID, int startNum) {
		Global.addMes("SetBook=    pagesID:" + Integer.toString(pagesID)
				+ "_startNum: " + Integer.toString(startNum));
		// The count is reset first, so a failed or empty read leaves PageCount at the number of
		// lines read before the failure.
		Global.PageCount = 0;
		if (pagesID != 0) {
			try {
				InputStream inputStream = Global.Act.getResources()
						.openRawResource(pagesID);
				BufferedReader buffere = new BufferedReader(
						new InputStreamReader(inputStream));
				String aLine;
				// Each line of the resource becomes one page title, in file order.
				while ((aLine = buffere.readLine()) != null) {
					Global.Title[Global.PageCount] = aLine;
					Global.PageCount++;
				}
				buffere.close();
			} catch (Exception e) {
			}
		}

		// When no line was read, the pager keeps its current adapter.
		if (Global.PageCount != 0) {
			// Stored statically on AwFragment before the adapter is built, and the pager then
			// always opens at its first page.
			AwFragment.StartNum = startNum;			
			Pager = (ViewPager) findViewById(R.id.pager);
			FragmentManager fm = getSupportFragmentManager();
			AwFragmentAdapter pagerAdapter = new AwFragmentAdapter(fm);
			Pager.setAdapter(pagerAdapter);
			Pager.setCurrentItem(0);
		}
	}

	private class search_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Global.Act.menuView.HideMenu();
			// A second tap while the search bar is open submits the query.
			if (isViewSearch)
				searchWord();
			else {
				findViewById(R.id.linearTitle).setVisibility(View.GONE);
				findViewById(R.id.linearChapters).setVisibility(View.GONE);
				findViewById(R.id.linearShare).setVisibility(View.GONE);
				findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
				editSearch.setText("");
				editSearch.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// The keyboard is toggled and then forced open so that it shows for the newly
					// focused field.
					imm.toggleSoftInput(0, 0);
					imm.showSoftInput(editSearch,
							InputMethodManager.SHOW_FORCED);
				}
				isViewSearch = true;
			}
		}
	}

	private class share_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int index = Pager.getCurrentItem();
			// Shares the HTML of the page now shown; an empty string shares nothing.
			String html = AwFragment.GetHtml(index);
			if (!html.equals(""))
				ArbInternet.shareHTML(Main.this, html);
		}
	}

	private class menu_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Clearing the text and calling searchWord takes the empty-query path, which closes
			// any open search bar.
			editSearch.setText("");
			searchWord();
			// In parts mode, while pages are shown, this returns to the parts list; otherwise it
			// opens or closes the ribbon menu.
			if (TypeApp.IsParts && isViewPage) {
				showAdmobThread();
				isViewPage = false;
				StateView();
			} else
				menuView.toggleMenu();
		}
	}

	private class chapters_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ShowChapter();
		}
	}

	public void reloadSetting() {
		findViewById(R.id.linearTitleMain).setBackgroundColor(TypeApp.DefColor);
		findViewById(R.id.pager_tab_strip).setBackgroundColor(TypeApp.DefColor);
		findViewById(R.id.layoutADS).setBackgroundColor(TypeApp.DefColor);
	}

	public boolean ShowChapter() {
		// Returns false and builds nothing while a chapter dialog is already showing; otherwise a
		// new dialog is built on each call.
		if (dialogChapter != null && dialogChapter.isShowing())
			return false;

		dialogChapter = new Dialog(Global.Act);
		dialogChapter.setContentView(R.layout.dialog_chapter);
		dialogChapter.setTitle(Global.lang.getLang("Chapters"));
		dialogChapter.setCanceledOnTouchOutside(true);

		listChapter = (ListView) dialogChapter.findViewById(R.id.listChapter);
		AdapterChapter adapter = new AdapterChapter(dialogChapter);
		listChapter.setAdapter(adapter);

		listChapter.setClickable(true);
		listChapter.setCacheColorHint(0);
		listChapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A list position maps straight to a page index; picking an entry jumps there and
				// closes the dialog.
				Pager.setCurrentItem(position);
				dialogChapter.dismiss();
				if (!TypeApp.IsParts)
					showAdmobThread(2000);
			}
		});

		dialogChapter.show();
		return true;
	}

	
	public void timerInstruction() {

		final Handler handler = new Handler();
		// A one-shot timer waits 5000 ms and then shows the instructions on the UI thread through
		// the handler.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				timer.cancel();
				handler.post(new Runnable() {
					public void run() {
						showInstruction();
					}
				});
			}
		};
		timer.schedule(task, 5000);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	public boolean showInstruction() {
		dialogInstruction = new Dialog(Global.Act,android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		dialogInstruction.setContentView(R.layout.dialog_instruction);
		dialogInstruction.setTitle(Global.lang.getLang("Instruction"));
		dialogInstruction.setCanceledOnTouchOutside(true);
		
		dialogInstruction.findViewById(R.id.layoutTitle).setBackgroundColor(TypeApp.DefColor);
		TextView textTitle=(TextView)dialogInstruction.findViewById(R.id.textTitle);
		textTitle.setText(Global.lang.getLang("Instruction"));
		

		WebView webview = (WebView) dialogInstruction.findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("file:///android_res/raw/instruction.html");
		
		Button buttonBuy = (Button) dialogInstruction.findViewById(R.id.buttonBuy);
		buttonBuy.setText(Global.lang.getLang("Remove ads"));
		// The buy button is hidden for paid installs unless ArbSecurity reports a developer.
		if (!Global.IsFree && !ArbSecurity.isDeveloper(this, true))
			buttonBuy.setVisibility(View.GONE);
		buttonBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				autoBill();
			}
		});
		
		Button buttonNote = (Button) dialogInstruction.findViewById(R.id.buttonNote);
		buttonNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url="http://app-notes.example/chm/notes.jpg";
				// Opens the notes image in whatever app handles ACTION_VIEW for that address.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(marketIntent);
			}
		});

		Button buttonClose = (Button) dialogInstruction.findViewById(R.id.buttonClose);
		buttonClose.setText(Global.lang.getLang("Close"));
		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogInstruction.dismiss();
			}
		});

		dialogInstruction.show();
		return true;
	}

	
	@Override
	public void onBackPressed() {
		// Back presses are handled in order: close an open ribbon menu, leave search, return from
		// pages to the parts list, and only then ask for a second press to exit.
		if (menuView == null || !menuView.HideMenu())
			if (isViewSearch)
				startSearch();
			else if (TypeApp.IsParts && isViewPage) {
				showAdmobThread();
				isViewPage = false;
				StateView();
			} else {
				if (doubleBackToExitPressedOnce) {
					closeAll();
					return;
				}
				this.doubleBackToExitPressedOnce = true;
				Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT)
						.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2000);
			}
	}

}
