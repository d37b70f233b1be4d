/*
 * Wraps one SQLite database, named at construction, with helpers that open it, run single-value
 * queries, execute SQL scripts from raw resources, and copy the database file to and from external
 * storage. open() must run before any query, since every query helper goes through the con field
 * it sets. Many methods catch their own exceptions, append a coded line to the public message log
 * and return a default or false instead of throwing; rawQuery and compileStatement pass errors
 * straight through. The typed getValue* readers all build a select on one field and funnel into
 * getValueSQL, then parse its text.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbSQLiteDB {

	public static String GuidNull = "00000000-0000-0000-0000-000000000000";

	private final String Error001 = "ErrorSQL 001";
	private final String Error002 = "ErrorSQL 002";
	private final String Error003 = "ErrorSQL 003";
	private final String Error004 = "ErrorSQL 004";
	private final String Error005 = "ErrorSQL 005";
	private final String Error006 = "ErrorSQL 006";
	private final String Error007 = "ErrorSQL 007";
	private final String Error008 = "ErrorSQL 008";
	private final String Error009 = "ErrorSQL 009";
	private final String Error010 = "ErrorSQL 010";
	private final String Error011 = "ErrorSQL 011";
	private final String Error012 = "ErrorSQL 012";
	private final String Error013 = "ErrorSQL 013";
	private final String Error014 = "ErrorSQL 014";
	private final String Error015 = "ErrorSQL 015";
	private final String Error016 = "ErrorSQL 016";
	private final String Error017 = "ErrorSQL 017";

	/**
	 * Error log shared by all methods: each failure appends a coded line plus its exception text,
	 * and only open and close clear it, so read it right after the call you care about.
	 */
	public String message = "";
	private Context activity = null;
	private String DataBase = "";
	/**
	 * Null until open succeeds; every query helper uses it directly, so calling them first fails,
	 * and the failure is logged only where that method has a catch.
	 */
	public SQLiteDatabase con = null;

	public ArbSQLiteDB(Context a, String db) {
		activity = a;
		DataBase = db;
	}

	public void addMessage(String msg) {
		message += msg + "\n";
	}

	public boolean open() {
		try {
			message = "";
			con = activity.openOrCreateDatabase(DataBase, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			return true;
		} catch (Exception e) {
			addMessage(Error001 + ": " + e.getMessage());
			return false;
		}
	}

	public boolean close() {
		try {
			message = "";
			con.close();
			return true;
		} catch (Exception e) {
			addMessage(Error002 + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Counts rows of table, optionally filtered by where, which is raw SQL text appended after
	 * "where"; an empty string means no filter. Returns 0 both for an empty result and for any
	 * error, so check message to tell them apart.
	 */
	public int getCount(String table, String where) {
		try {
			Cursor cur = null;
			String sqlquery = " select Count(*) as Num from " + table;
			if (!where.equals("")) {
				sqlquery += " where " + where;
			}
			try {
				cur = con.rawQuery(sqlquery, null);
				cur.moveToFirst();
				// moveToFirst on an empty result leaves the cursor past the end, so this catches a
				// query that returned no rows.
				if (cur.isAfterLast()) {
					return 0;
				} else {
					// The count is read as text and parsed; the "Num" alias in the select above
					// must match this column name.
					return Integer.parseInt(cur.getString(cur.getColumnIndex("Num")));
				}
			} finally {
				// The finally block closes the cursor on every path, including the early returns
				// above.
				if (cur != null)
					cur.close();
			}
		} catch (Exception e) {
			addMessage(Error003 + ": " + e.getMessage());
		}

		return 0;

	}

	/**
	 * Runs any query and returns the named column of its first row as text; it returns dval when
	 * there are no rows, and also when the query or column lookup throws, after logging Error004.
	 * Later rows are ignored.
	 */
	public String getValueSQL(String query, String field, String dval) {
		String result = dval;
		Cursor cur = null;
		try {
			try {
				cur = con.rawQuery(query, null);
				cur.moveToFirst();
				if (cur.isAfterLast()) {
					return dval;
				} else {
					result = cur.getString(cur.getColumnIndex(field));
				}
			} finally {
				if (cur != null)
					cur.close();
			}
			return result;
		} catch (Exception e) {
			addMessage(Error004 + ": " + e.getMessage());
		}
		return dval;
	}

	/**
	 * Same flow as getValueSQL, but the column is read with getInt; failures log Error005.
	 */
	public int getIntSQL(String query, String field, int dval) {
		int result = dval;
		Cursor cur = null;
		try {
			try {
				cur = con.rawQuery(query, null);
				cur.moveToFirst();
				if (cur.isAfterLast()) {
					return dval;
				} else {
					result = cur.getInt(cur.getColumnIndex(field));
				}
			} finally {
				if (cur != null)
					cur.close();
			}
			return result;
		} catch (Exception e) {

			addMessage(Error005 + ": " + e.getMessage());
		}
		return dval;
	}

	/**
	 * Same flow as getValueSQL, reading the column with getDouble; failures log Error005.
	 */
	public double getDoubleSQL(String query, String field, double dval) {
		double result = dval;
		Cursor cur = null;
		try {
			try {
				cur = con.rawQuery(query, null);
				cur.moveToFirst();
				if (cur.isAfterLast()) {
					return dval;
				} else {
					result = cur.getDouble(cur.getColumnIndex(field));
				}
			} finally {
				if (cur != null)
					cur.close();
			}
			return result;
		} catch (Exception e) {

			addMessage(Error005 + ": " + e.getMessage());
		}
		return dval;
	}

	/**
	 * Builds "select [field] from table [where ...]" and returns that column of the first row as
	 * text via getValueSQL; the square brackets let field names with spaces or reserved words be
	 * used. Example: ("Items", "Price", "ID=5", "0") runs " select [Price] from Items where ID=5".
	 */
	public String getValue(String table, String field, String where,
			String defval) {
		String sqlquery = "";
		try {
			sqlquery = " select [" + field + "] from " + table;
			if (!where.equals(""))
				sqlquery += " where " + where;
			return getValueSQL(sqlquery, field, defval);
		} catch (Exception e) {
			addMessage(Error006 + ": " + e.getMessage());
		}
		return defval;
	}

	public String getValueStr(String table, String field, String where,
			String defval) {

		return getValue(table, field, where, defval);

	}

	/**
	 * Uses GuidNull as the fallback when no row is found or the query fails.
	 */
	public String getValueGuid(String table, String field, String where) {

		return getValue(table, field, where, GuidNull);
	}

	/**
	 * Reads the field through getValue with "" as the fallback, so a missing row or failed query
	 * keeps defval; text that does not parse as an int also keeps defval and logs Error007.
	 * Example: "12" gives 12, "abc" gives defval.
	 */
	public int getValueInt(String table, String field, String where, int defval) {
		int result = defval;
		String value = getValue(table, field, where, "");
		if (!value.equals("")) {
			try {
				result = Integer.parseInt(value);
			} catch (Exception e) {
				addMessage(Error007 + ": " + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Same pattern as getValueInt using Float.parseFloat, logging Error008 on bad text.
	 */
	public float getValueFloat(String table, String field, String where,
			float defval) {
		float result = defval;
		String value = getValue(table, field, where, "");
		if (!value.equals("")) {
			try {
				result = Float.parseFloat(value);
			} catch (Exception e) {
				addMessage(Error008 + ": " + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * MAX over the column, read back under the Num alias with "0" as fallback text and converted
	 * by ArbConvert.StrToInt. where.equals runs outside any try here, so a null where throws to
	 * the caller.
	 */
	public int getValueMax(String table, String field, String where) {
		String sqlquery = " select Max([" + field + "]) as Num from " + table;
		if (!where.equals(""))
			sqlquery += " where " + where;

		return ArbConvert.StrToInt(getValueSQL(sqlquery, "Num", "0"));
	}

	public boolean getValueBool(String table, String field, String where,
			boolean defval) {
		boolean result = defval;

		String value = getValue(table, field, where, "");
		try {
			if (!value.equals("")) {

				// Integer flags 1 and 0 are mapped directly; any other text goes to
				// Boolean.parseBoolean, which gives true only for "true" in any letter case, so
				// "yes" yields false.
				if (value.equals("1"))
					result = true;
				else if (value.equals("0"))
					result = false;
				else
					result = Boolean.parseBoolean(value);

			}
		} catch (Exception e) {
			addMessage(Error009 + ": " + e.getMessage());
		}
		return result;
	}

	/**
	 * Same pattern as getValueInt using Double.parseDouble, logging Error010 on bad text.
	 */
	public double getValueDouble(String table, String field, String where,
			double defval) {
		double result = defval;
		String value = getValue(table, field, where, "");
		if (!value.equals("")) {
			try {
				result = Double.parseDouble(value);
			} catch (Exception e) {
				addMessage(Error010 + ": " + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Runs one statement through execSQL, which returns no rows; on failure the error, the full
	 * query and a separator line go into message so a failing script batch can be located.
	 */
	public boolean execute(String query) {
		try {
			con.execSQL(query);
			return true;
		} catch (Exception e) {
			addMessage(Error011 + ": " + e.getMessage());
			addMessage(query);
			addMessage("-------------------------------------");
			return false;
		}
	}

	/**
	 * Reads a raw text resource line by line, collecting lines with their newlines until a line
	 * that is exactly "GO", then runs the collected text through execute. A failing batch sets the
	 * result to false but later batches still run, and text after the last GO line is never
	 * executed. Example: "CREATE TABLE A(x)", "GO", "INSERT INTO A VALUES(1)", "GO" runs two
	 * statements.
	 */
	public boolean executeFile(int sqlFile) {
		try {
			boolean res = true;
			String str = "";
			InputStream in = activity.getResources().openRawResource(sqlFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(in));
			String aDataRow = "";

			while ((aDataRow = myReader.readLine()) != null) {
				// Lines are not trimmed here, so "GO " or "go" is collected as SQL rather than
				// ending the batch.
				if (aDataRow.equals("GO")) {
					if (!execute(str))
						res = false;
					str = "";
				} else {
					str += aDataRow + "\n";
				}
			}
			in.close();
			myReader.close();

			return res;
		} catch (IOException e) {
			addMessage(Error012 + ": " + e.getMessage());
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Applies upgrade scripts: the raw resource is divided by "//N" marker lines and "GO" lines,
	 * and statements run only from the first marker whose number N is greater than version onward.
	 * Lines are trimmed, blank lines dropped, and the rest joined into one statement per GO.
	 * Returns false if any batch failed; each version seen and each executed batch are also
	 * written to message.
	 */
	public boolean updateFile(int sqlFile, int version) {
		try {
			addMessage("updateFile: " + Integer.toString(version));

			boolean res = true;
			String str = "";
			InputStream in = activity.getResources().openRawResource(sqlFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(in));
			String aDataRow = "";
			boolean enable = false;
			int v = -1;

			while ((aDataRow = myReader.readLine()) != null) {
				// Trimming lets indented markers and "GO" lines be recognised, unlike in
				// executeFile.
				aDataRow = aDataRow.trim();
				if (aDataRow.equals("GO")) {
					if (enable) {
						if (!execute(str))
							res = false;
						addMessage(str);
						str = "";
					}
				} else if (aDataRow.equals("")) {

				} else {
					// "//<version>" marks the start of the statements for that version
					if (aDataRow.startsWith("//")) {
						// Once enabled, later markers are not parsed, so every block after the
						// first newer one runs too. Example with version 3 and markers //2, //4,
						// //5: //2 gives v=2, not above 3, so its batch is skipped; //4 enables,
						// and the //4 and //5 blocks both execute.
						if (enable == false) {
							String versionText = aDataRow
									.substring(2, aDataRow.length());
							v = ArbConvert.StrToInt(versionText);

							addMessage("v: " + Integer.toString(v));

							if (v > version)
								enable = true;
							else
								enable = false;

							if (enable)
								addMessage("start v: " + Integer.toString(v));
						}
						// Each marker discards pending text; this is also what drops statements
						// gathered while disabled, since a GO in that state does not clear str.
						str = "";
					} else {
						// Joining with a space turns a multi-line statement into a single line
						// before it reaches execute.
						str += " " + aDataRow;
					}
				}

			}
			in.close();
			myReader.close();

			return res;
		} catch (IOException e) {
			addMessage(Error013 + ": " + e.getMessage());
			return false;
		}

	}

	public String backupDB(String DataFolder) {
		// Backs up under the database's own name.
		return backupDB(DataFolder, this.DataBase);
	}

	/**
	 * Create a backup of your database in the sdcard
	 * 
	 * @param DataFolder
	 * @param nameBackup
	 * @return file name backup
	 */
	public String backupDB(String DataFolder, String nameBackup) {
		// Supplies the default success toast text.
		String mes = "Backup successfully process";
		return backupDB(DataFolder, nameBackup, mes);
	}

	/**
	 * Create a backup of your database in the sdcard
	 * 
	 * @param DataFolder
	 * @param nameBackup
	 * @return file name backup
	 */
	public String backupDB(String DataFolder, String nameBackup, String mes) {
		// For DataFolder "MyApp/", the backup goes to "MyApp/Backup//<name>.bak" below external
		// storage; java.io.File collapses the doubled slashes. The returned string is this
		// relative path, or "" when storage is not writable or the copy fails.
		String DirData = DataFolder + "Backup//";
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {

				ArbDirctory.CreateDir(DirData);

				// Path of the live database file in the app's databases folder, relative to the
				// data directory.
				String currentDBPath = "//data//" + activity.getPackageName()
						+ "//databases//" + this.DataBase;
				String backupDBPath = DirData + nameBackup + ".bak";

				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				if (ArbFile.copyFile(currentDB, backupDB, activity)) {
					// The toast shows mes only when ArbFile.copyFile reports true; otherwise the
					// method falls through and returns "".
					Toast.makeText(activity, mes, Toast.LENGTH_SHORT).show();
					return backupDBPath;
				}
			}
		} catch (Exception e) {

			Toast.makeText(activity, "Error occurred in copy",
					Toast.LENGTH_SHORT).show();
			addMessage(Error014 + ": " + e.getMessage());
		}
		return "";

	}

	public boolean restoreDB(String DataFolder) {
		// Restores from the backup named after the database.
		return restoreDB(DataFolder, this.DataBase);
	}

	/**
	 * Load the backup of your database in the sdcard
	 * 
	 * @param DataFolder
	 * @param namebackup
	 * @return true if the database was restored
	 */
	public boolean restoreDB(String DataFolder, String namebackup) {
		// Mirror of backupDB: the same Backup folder and ".bak" name, but copyFile runs from the
		// backup to the live database file, replacing it. Returns true only when the copy reports
		// success.
		boolean res = false;
		String DirData = DataFolder + "Backup//";
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = "//data//" + activity.getPackageName()
						+ "//databases//" + this.DataBase;
				String restoreDBPath = DirData + namebackup + ".bak";

				File currentDB = new File(data, currentDBPath);
				File restoreDB = new File(sd, restoreDBPath);
				if (ArbFile.copyFile(restoreDB, currentDB, activity)) {

					Toast.makeText(activity, "The restoration process successfully",
							Toast.LENGTH_SHORT).show();
					res = true;
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity, "restoration process successfully error",
					Toast.LENGTH_SHORT).show();
			addMessage(Error015 + ": " + e.getMessage());
		}
		return res;

	}

	/**
	 * Load the backup of your database in the sdcard
	 * 
	 * @param fileSD
	 * @return true if the database was restored
	 */
	public boolean restoreFile(String fileSD) {
		boolean res = false;
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = "//data//" + activity.getPackageName()
						+ "//databases//" + this.DataBase;

				File currentDB = new File(data, currentDBPath);
				// fileSD is used as given, not joined to the external storage root or the Backup
				// folder, so it should be a full path.
				File restoreDB = new File(fileSD);
				if (ArbFile.copyFile(restoreDB, currentDB, activity)) {
					Toast.makeText(activity, "The restoration process successfully",
							Toast.LENGTH_SHORT).show();
					res = true;
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity, "restoration process successfully error",
					Toast.LENGTH_SHORT).show();
			addMessage(Error016 + ": " + e.getMessage());
		}
		return res;

	}

	/**
	 * Replaces the live database file with the content of a raw resource, so the resource must be
	 * a complete SQLite database file rather than SQL text as in executeFile. Returns true only
	 * when ArbFile.copyFileStream reports success.
	 */
	public boolean exampleDB(int sqlFile) {
		boolean res = false;
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = "//data//" + activity.getPackageName()
						+ "//databases//" + this.DataBase;

				File currentDB = new File(data, currentDBPath);

				InputStream restoreDB = activity.getResources()
						.openRawResource(sqlFile);
				if (ArbFile.copyFileStream(restoreDB, currentDB)) {
					Toast.makeText(activity, "The process has been successfully created the database",
							Toast.LENGTH_SHORT).show();
					res = true;
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Error process database successfully created",
					Toast.LENGTH_SHORT).show();
			addMessage(Error017 + ": " + e.getMessage());
		}
		return res;

	}

	/**
	 * Passes straight through with no catch; the caller owns the returned cursor and must close
	 * it, and open must have been called first.
	 */
	public Cursor rawQuery(String sqlquery) {
		return con.rawQuery(sqlquery, null);
	}

	/**
	 * Same pass-through for precompiled statements, built on the connection from open.
	 */
	public SQLiteStatement compileStatement(String query) {
		return con.compileStatement(query);
	}

}
