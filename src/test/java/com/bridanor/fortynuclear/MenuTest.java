/*
 * Drives the main screen's slide-out menu through Robolectric, as a user would. The first test
 * shows that the menu images and the menu key both toggle the panel. The second checks that the
 * row texts follow the stored language. The third taps each row in turn and checks the dialog or
 * intent it produces. The helpers read the rows back from the list's adapter, and pick opens the
 * menu before tapping a row, so one started Main serves a whole series of picks.
 */
package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestBase {

	/**
	 * Builds each row view from the adapter with no view to reuse and reads its text. This assumes
	 * every row view is a TextView, so the list compares directly with the expected texts.
	 */
	private List<String> rows(Main main) {
		ListView list = (ListView) main.findViewById(R.id.list_menu);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return rows;
	}

	/** Picks the menu row with that text, the way a tap does. */
	private void pick(Main main, String row) {
		// Every pick ends with the menu hidden (the check below), so this click shows the panel
		// again before the row is tapped.
		main.findViewById(R.id.imageMenu1).performClick();
		ListView list = (ListView) main.findViewById(R.id.list_menu);
		// Looks the row up by its current text, so a pick follows whatever language and reference
		// type Main was started with.
		int position = rows(main).indexOf(row);
		// Passes the position as the item id as well, as a tap on a plain adapter would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Every row choice closes the panel, whatever screen, dialog or intent it starts.
		assertEquals(View.GONE, main.menuView.getVisibility());
	}

	@Test
	public void menuImageAndMenuKeyToggleTheMenu() {
		Main main = startMain();
		assertEquals(View.GONE, main.menuView.getVisibility());
		main.findViewById(R.id.imageMenu2).performClick();
		assertEquals(View.VISIBLE, main.menuView.getVisibility());
		main.findViewById(R.id.imageMenu1).performClick();
		assertEquals(View.GONE, main.menuView.getVisibility());
		// the menu key opens the options panel
		main.openOptionsMenu();
		assertEquals(View.VISIBLE, main.menuView.getVisibility());
		// A second press of the same key shuts the panel again.
		main.openOptionsMenu();
		assertEquals(View.GONE, main.menuView.getVisibility());
	}

	@Test
	public void rowsFollowTheLanguage() {
		// The values map to languages by the expected texts: 0 gives English, 1 gives Arabic and 2
		// gives French.
		prefs("IndexLang", 0);
		assertEquals(Arrays.asList("Instruction & delete Ads", "Setting", "More book", "Rating App",
				"Share App", "About", "Exit"), rows(startMain()));
		// Main is closed and started again for each language value, and only then are its rows
		// read.
		closeMain();
		prefs("IndexLang", 1);
		assertEquals("التعليمات وحذف الإعلانات", rows(startMain()).get(0));
		closeMain();
		prefs("IndexLang", 2);
		assertEquals(Arrays.asList("Instructions et suppression des publicités", "Paramètres", "Plus de livres",
				"Évaluer l'application", "Partager l'application", "À propos", "Quitter"), rows(startMain()));
	}

	@Test
	public void rowsOpenTheirScreensDialogsAndIntents() {
		prefs("IndexLang", 0);
		// With the Dorar reference type, the row at index 5 reads "Reference" where the English
		// list of the previous test has "About".
		TypeApp.Reference1 = TypeApp.TypeReference.Dorar;
		Main main = startMain();
		assertEquals("Reference", rows(main).get(5));

		pick(main, "Instruction & delete Ads");
		Dialog instruction = ShadowDialog.getLatestDialog();
		// The instruction dialog offers the buy button, and it is closed before the next pick so
		// getLatestDialog later returns the next dialog.
		assertEquals(View.VISIBLE, instruction.findViewById(R.id.buttonBuy).getVisibility());
		instruction.findViewById(R.id.buttonClose).performClick();

		pick(main, "Setting");
		// getNextStartedActivity takes each intent off the queue, so each check sees only the
		// intent of the pick just made.
		assertEquals(Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		pick(main, "More book");
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		pick(main, "Rating App");
		assertEquals("market://details?id=com.bridanor.fortynuclear",
				shadowOf(main).getNextStartedActivity().getDataString());
		pick(main, "Share App");
		// Share starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.bridanor.fortynuclear"));

		pick(main, "Reference");
		Dialog reference = ShadowDialog.getLatestDialog();
		// The reference dialog shows the version and the reference site, while the About dialog
		// below hides its web line.
		assertEquals("Version: 1.0", ((TextView) reference.findViewById(R.id.textVersion)).getText().toString());
		assertEquals("www.dorar.net", ((TextView) reference.findViewById(R.id.textWeb1)).getText().toString());
		reference.findViewById(R.id.buttonClose).performClick();

		pick(main, "About");
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.textWeb).getVisibility());

		// Exit is run through ExitGuard, whose result must not be null; afterwards Main must be
		// finishing.
		assertNotNull(ExitGuard.run(() -> pick(main, "Exit")));
		assertTrue(main.isFinishing());
	}
}
