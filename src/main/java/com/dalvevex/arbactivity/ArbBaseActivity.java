/*
 * Base activity that runs a staged startup on the main thread and controls what the Back key does.
 * startTimer schedules a one-shot Timer whose task posts back through a Handler, so each tick
 * raises timeStart and calls the empty hooks startSetting, reloadLanguageReg, openConnection and
 * reloadLanguageDB at fixed counts, then showProgram at the end; subclasses override those hooks.
 * onBackPressed uses IsDoubleClose and a two-second flag to require a second press before leaving.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ArbBaseActivity extends Activity {
	public boolean IsDoubleClose = false;
	public boolean IsShowProgram = false;
	private int timeStart = 0;

	public void startTimer() {
		startTimer(25);
	}

	/**
	 * Each call schedules one tick after time ms, and the tick schedules the next, so with the
	 * default 25 ms the 100 ticks take about 2.5 s. timeStart is never reset, so a later call
	 * continues from the old count.
	 */
	public void startTimer(final int time) {
		final Handler handler = new Handler();
		final Timer timerSplash = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				timerSplash.cancel();
				handler.post(new Runnable() {
					@Override
					public void run() {
						timeStart++;
						if (timeStart == 10)
							startSetting();
						if (timeStart == 25)
							reloadLanguageReg();
						// When openConnection returns false at tick 50, the tick returns before
						// scheduling the next one, so the chain stops and showProgram is not
						// reached.
						if (timeStart == 50)
							if (!openConnection())
								return;
						if (timeStart == 60)
							reloadLanguageDB();
						if (timeStart == 75 && time > 1)
							Toast.makeText(ArbBaseActivity.this, " Loading 75% ",
									Toast.LENGTH_SHORT).show();
						if (timeStart < 100)
							startTimer(time);
						else
							showProgram();
					}
				});
			}
		};
		timerSplash.schedule(task, time);
	}

	public void startSetting() {
	}

	public void reloadLanguageReg() {
	}

	public boolean openConnection() {
		return true;
	}

	public void reloadLanguageDB() {
	}

	public void showProgram() {
		IsShowProgram = true;
	}
	
	public boolean doubleClose() {
		return true;
	}

	// при двойном закрытии
	private boolean doubleBackToExitPressedOnce = false;
	public String messageExit = "Press again to exit";

	@Override
	public void onBackPressed() {
		// The first press with double close on only sets the flag and shows messageExit. A second
		// press within 2000 ms takes the else branch.
		if (IsDoubleClose && !doubleBackToExitPressedOnce) {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(this, messageExit, Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		} else {
			// doubleClose lets a subclass refuse the exit; returning false ignores the press.
			if (doubleClose())
				super.onBackPressed();
		}
	}

   public void showMes(String mes) {
	Toast.makeText(this, mes, Toast.LENGTH_SHORT).show();
   }

   /**
    * Toasts have to be shown on the UI thread, so this can be called from a background thread. Any
    * exception from showMes is dropped.
    */
   public void showMesThreed(final String mes) {
    this.runOnUiThread(new Runnable() {
       public void run() {
            try {
			showMes(mes);
            } catch (Exception e) {
            }
            }
    });
    }


	public void closeAll() {
		super.finish();
		System.exit(0);
	}

	public class close_click implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}

}
