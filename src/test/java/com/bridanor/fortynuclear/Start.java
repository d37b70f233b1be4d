/*
 * Runs the app once without checking anything and reports what the first screen shows. A local
 * MakerServer answers the more-apps request, Main is started, and the title and the current page's
 * title are printed. Then every visible, non-empty text in the view tree is printed, and the whole
 * window is drawn into a PNG.
 */
package com.bridanor.fortynuclear;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevex.arbmoregames.ArbMoreOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.MakerServer;

/**
 * The app's start on the Robolectric host (mvn test -Dtest=Start): launches Main through the
 * manifest's launcher intent, lets the splash finish, prints what the screen shows and writes
 * target/screen.png. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Gives the start's more-apps request a local server to answer it.
		MakerServer server = MakerServer.start();
		ArbMoreOnline.url1 = server.url("/ads/index.php");
		Main main = startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		System.out.println("Title bar: " + ((TextView) main.findViewById(R.id.textTitle)).getText());
		// The current page comes from the pager adapter's page title for the selected item.
		System.out.println("Page: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		printTexts(main.getWindow().getDecorView());

		View screen = main.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, and NATIVE graphics mode makes the
		// draw below produce real pixels.
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bmp));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value of 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + png.getAbsolutePath());
		server.stop();
	}

	/**
	 * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
	 * children, even if they are marked visible.
	 */
	private void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("Text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
