/*
 * Tests the ArbSQLiteDB helper on a database named "test" in the Robolectric application. It
 * covers scripts whose statements are separated by GO lines and versioned update scripts. It
 * checks the typed getters, which return the caller's default for text that isn't a number,
 * missing rows and missing tables. It also backs up to and restores from external storage.
 * withScript wraps the application so that every raw resource opens as one given script, and the
 * backup test links the device-style data path to Robolectric's data directory.
 */
package com.dalvevex.arbstandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ArbSQLiteDBTest {
	private Context context;
	private ArbSQLiteDB con;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		con = new ArbSQLiteDB(context, "test");
		// open must succeed before any test step runs.
		assertTrue(con.open());
	}

	@Test
	public void updateFileRunsOnlySectionsAboveTheVersion() {
		// With version 1, the section that creates the data table is skipped. With 0 it runs and
		// creates both data and Options.
		con.updateFile(com.dalvevex.arbnetwork.R.raw.arb_tables_update, 1);
		assertEquals(0, con.getCount("sqlite_master", "name = 'data'"));
		con.updateFile(com.dalvevex.arbnetwork.R.raw.arb_tables_update, 0);
		assertEquals(1, con.getCount("sqlite_master", "name = 'data'"));
		assertEquals(1, con.getCount("sqlite_master", "name = 'Options'"));
	}

	@Test
	public void executeFileSplitsOnGo() {
		// The ads script creates the options and ads tables.
		assertTrue(con.executeFile(com.dalvevex.arbmoregames.R.raw.arb_tables_ads));
		assertEquals(2, con.getCount("sqlite_master", "type = 'table' and name in ('options', 'ads')"));

		// a statement may span several lines
		ArbSQLiteDB script = new ArbSQLiteDB(withScript(
				"CREATE TABLE notes (ID INTEGER)\nGO\nINSERT INTO notes\nVALUES (1)\nGO\n"), "test");
		script.open();
		// Any id works here, since the wrapper gives the same script for every raw resource.
		assertTrue(script.executeFile(1));
		assertEquals(1, script.getCount("notes", ""));
	}

	/** The app, with the given script as every raw resource. */
	private Context withScript(final String sql) {
		final Resources res = context.getResources();
		return new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				// Keeps the real assets, display metrics and configuration, and replaces only
				// openRawResource.
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new ByteArrayInputStream(sql.getBytes(StandardCharsets.UTF_8));
					}
				};
			}
		};
	}

	@Test
	public void valuesComeBackTypedAndDefaultsStandForWhatIsMissing() {
		con.executeFile(com.dalvevex.arbmoregames.R.raw.arb_tables_ads);
		assertTrue(con.execute("insert into options (key, Name) values ('n', '42')"));
		con.execute("insert into options (key, Name) values ('b', '1')");
		con.execute("insert into options (key, Name) values ('d', '2.5')");
		assertEquals(3, con.getCount("options", ""));
		assertEquals(1, con.getCount("options", "key = 'n'"));
		// The same stored text '42' reads back as the int 42 and as the string "42".
		assertEquals(42, con.getValueInt("options", "Name", "key = 'n'", 0));
		assertEquals("42", con.getValueStr("options", "Name", "key = 'n'", ""));
		assertTrue(con.getValueBool("options", "Name", "key = 'b'", false));
		assertEquals(2.5, con.getValueDouble("options", "Name", "key = 'd'", 0), 0.001);
		assertEquals(2.5f, con.getValueFloat("options", "Name", "key = 'd'", 0), 0.001);
		// The maximum over rows n ('42') and b ('1') is 42.
		assertEquals(42, con.getValueMax("options", "Name", "key in ('n', 'b')"));
		// a value that is not a number, a missing row and a missing table give the default
		assertEquals(7, con.getValueInt("options", "Name", "key = 'd'", 7));
		assertEquals("none", con.getValueStr("options", "Name", "key = 'x'", "none"));
		assertEquals(7, con.getValueInt("missing", "Name", "", 7));
		assertEquals(0, con.getCount("missing", ""));
		// A statement that fails returns false.
		assertFalse(con.execute("insert into missing values (1)"));
	}

	@Test
	public void backupAndRestoreThroughExternalStorage() throws Exception {
		// the helper finds databases under <data>/data/<package>/databases, as on a device
		File appData = new File(Environment.getDataDirectory(), "data/" + context.getPackageName());
		appData.getParentFile().mkdirs();
		// Removes any link left from before, then links the device-style path to Robolectric's
		// real data directory.
		Files.deleteIfExists(appData.toPath());
		Files.createSymbolicLink(appData.toPath(), new File(context.getApplicationInfo().dataDir).toPath());

		con.execute("create table t (a INTEGER)");
		con.execute("insert into t values (1)");
		// The returned path is relative to external storage, and the file must exist there.
		String path = con.backupDB("arb/");
		assertTrue(new File(Environment.getExternalStorageDirectory(), path).isFile());
		// a database never made has no file to back up
		assertEquals("", new ArbSQLiteDB(context, "never-made").backupDB("arb/"));
		// Rows are deleted after the backup, so a restored row can only have come from the backup.
		con.execute("delete from t");
		// The database is closed before a restore and opened again afterwards.
		con.close();

		assertTrue(con.restoreDB("arb/"));
		con.open();
		assertEquals(1, con.getCount("t", ""));
		con.execute("delete from t");
		con.close();
		// restoreFile takes the full path of the backup file.
		assertTrue(con.restoreFile(new File(Environment.getExternalStorageDirectory(), path).getPath()));
		con.open();
		assertEquals(1, con.getCount("t", ""));
		// A path with no file behind it returns false.
		assertFalse(con.restoreFile("/no/such/file.bak"));
	}
}
