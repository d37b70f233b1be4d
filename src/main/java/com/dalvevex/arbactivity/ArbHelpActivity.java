/*
 * Draws a full-screen help overlay with a hand icon and a caption for each point set up in
 * startHelp, placed by percentage of the screen size. onCreate calls startHelpDraw, which measures
 * the screen into rectMain, fills the hand array through setCountHand and addHand, sizes the icon,
 * draws everything into one bitmap and sets it as the layout background. Tapping the overlay or
 * the close image finishes the activity.
 */
package com.dalvevex.arbactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation")
public class ArbHelpActivity extends Activity {
	private int sizeHand;
	private Rect rectMain;
	private int indexHand = 0;

	private class THand {
		private int x = -1;
		private int y = -1;
		private String text = "";
	}

	private THand[] hand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arb_help_activity);
		startHelpDraw();
	}
	
	/**
	 * Must be called before addHand. count fixes how many points fit, and each later addHand fills
	 * the next slot.
	 */
	public void setCountHand(int count) {
		hand = new THand[count];
	}
	
	//процент от 0 до 100
	public void addHand(int x, int y, String text) {
		// Uses rectMain, so it only works after startHelpDraw has measured the screen. Multiplying
		// before dividing keeps precision: on a 1080 by 1920 screen, x=10 and y=10 give 108 and
		// 192 pixels.
		hand[indexHand] = new THand();
		hand[indexHand].x = rectMain.width() * x/100;
		hand[indexHand].y = rectMain.height() * y/100;
		hand[indexHand].text = text;
		indexHand++;
	}
	
	public void startHelp() {
		//пример - сколько кнопок
		setCountHand(5);		
		addHand(10, 10,"Menu1");
		addHand(20, 20,"Menu2");
		addHand(30, 30,"Menu3");
		addHand(40, 40,"Menu4");
		addHand(50, 50,"Menu5");
	}
	
	  //имитация иконкам
	  @SuppressWarnings("deprecation")
	  @SuppressLint("NewApi")
	  private void startHelpDraw() {
	    try {
	      final Bitmap bmpHand = BitmapFactory.decodeResource(getResources(),
	          R.drawable.arb_hand);
	      rectMain = new Rect(0, 0, getResources().getDisplayMetrics().widthPixels,
	          getResources().getDisplayMetrics().heightPixels);
	      // Runs after rectMain is set because addHand converts percentages with it. Overriding
	      // startHelp is how the points are changed.
	      startHelp();
	      // The icon side is a tenth of the shorter screen edge, for example 108 pixels on a 1080
	      // by 1920 screen.
	      if (rectMain.width() > rectMain.height())
	        sizeHand = rectMain.height() / 10;
	      else
	        sizeHand = rectMain.width() / 10;
	      final LinearLayout layout = (LinearLayout) findViewById(R.id.layoutHelp);
	      final Bitmap bmp = Bitmap.createBitmap(rectMain.width(),
	          rectMain.height(), Bitmap.Config.ARGB_8888);
	      final Canvas canvas = new Canvas(bmp);
	      Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
	      // The background starts clear.
	      drawColor(canvas, rect, Color.TRANSPARENT);
	      // Every slot from setCountHand is read here, so startHelp must fill all of them. Any
	      // exception ends drawing silently and leaves no background or click handlers.
	      for (int i = 0; i < hand.length; i++)
	        drawHand(canvas, bmpHand, hand[i].text, hand[i].x, hand[i].y);
	      layout.setBackground(new BitmapDrawable(bmp));
	      layout.setOnClickListener(new close_clicker());
	      //картинка закрыть
	      ImageView image = (ImageView) findViewById(R.id.imageClose);
	      image.setOnClickListener(new close_clicker());

	    } catch (Exception e) {
	    }

	  }

	  private void drawColor(Canvas canvas, Rect rect, int color) {
	    Paint paint = new Paint();
	    paint.setColor(color);
	    paint.setStyle(Paint.Style.FILL);
	    canvas.drawRect(rect, paint);
	  }

	  private void drawHand(Canvas canvas, Bitmap bmp, String text, int x, int y) {
	    Rect r = new Rect(x, y, sizeHand + x, sizeHand + y);
	    canvas.drawBitmap(bmp, null, r, null);
	    // The caption box starts one icon below the point, extends one icon width to each side and
	    // is half an icon tall. For x=108, y=192 and size 108 it is left 0, top 300, right 324,
	    // bottom 354.
	    Rect r1 = new Rect(x - sizeHand, sizeHand + y, sizeHand * 2 + x, sizeHand
	        + y + sizeHand / 2);
	    rectTextCenter(canvas, r1, text);
	  }

      public void rectTextCenter(Canvas canvas, Rect rect, String text) {
	  try {
	      Paint paint = new Paint();
	      paint.setColor(Color.BLACK);
	      paint.setTextAlign(Paint.Align.CENTER);
	      paint.setTextSize(30);
	      Rect textBounds = new Rect();
	      paint.getTextBounds(text, 0, text.length(), textBounds);
	      // Uses the centre line plus 0.4 of the text height as the baseline, so the glyphs sit
	      // roughly centred vertically.
	      float y = rect.centerY() + textBounds.height() * 0.4f;
	      Rect r=new Rect(rect);
	      // Narrows the white backing to the text width plus 3 pixels on each side, centred in
	      // rect.
	      int w=(rect.width() - textBounds.width())/2-3;
	      r.left = r.left + w;
	      r.right = r.right - w;
	      drawColor(canvas, r, Color.WHITE);
	      canvas.drawText(text, rect.left + (rect.right - rect.left) / 2, y,
	          paint);
	  } catch (Exception e) {
	  }
      }
	
    public class close_clicker implements View.OnClickListener {
      public void onClick(View v) {
        finish();
      }
    }

}
