/*
 * Pulls new rows of a "data" table from one of two servers over HTTP POST and writes them into a
 * local SQLite database. SyncText starts a worker thread that runs ExecuteSyncText. That method
 * picks a server through CheckURL when ConnectionURL is still empty, asks how many rows are
 * pending, then fetches them and replaces each row by ID inside one transaction. The Number of the
 * last row read is stored in the Options table and sent back as the number parameter on the next
 * sync. Failures are not thrown; they are appended to the shared message string.
 */
package com.dalvevex.arbnetwork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.bridanor.arbaes.ArbTextAES;
import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ArbUpdateNetwork
{

	
	/**
	 * 
	 * Downloads new rows of the "data" table from the server and stores them,
	 * with title and description encrypted.
	 * Each row holds the fields ID, Number, Title, Description, PartID, TableID,
	 * Ord, Notes, IsImage and an end-of-line flag, separated by ";".
	 * 
	 * */
	
	
	final public String CodeLine = "%^#@&^*"; 
	// separates the rows in the server's answer
	private Activity act;
	/**
	 * Captions put in front of each entry in message, telling which step failed.
	 */
	private final String Mes000 = "UpNet000";
	private final String Mes001 = "UpNet001";
	private final String Mes002 = "UpNet002";
	private final String Mes003 = "UpNet003";
	
	public static final String  dataBase = "network4";
	/**
	 * URL1 is tried first and URL2 second. Both are public static, so they can be changed before a
	 * sync.
	 */
	public static String URL1 = "https://primary-server.example/index.php";
	public static String URL2 = "https://backup-server.example/index.php";
	
	
	/**
	 * Sent as the ty value for both the count request and the update request.
	 */
	private static final String updateCode = "network4";
	public ArbSQLiteDB con;
	private String tableName = "", lang = "";
	public String message = "";
	/**
	 * Empty until CheckURL runs, then the chosen server or "ERROR". ExecuteSyncText only calls
	 * CheckURL while this is empty, so either value stays in effect for later syncs on this
	 * object.
	 */
	public String ConnectionURL = "";
	
	public ArbUpdateNetwork(Activity a, ArbSQLiteDB c, String tableName, String lang)
	{
		act = a;
		con = c;
		this.tableName = tableName;
		this.lang = lang;
	}
	/**
	 * Each entry goes on its own line, and message keeps growing across calls.
	 */
	private void AddMessage(String Caption, String mess)	
	{		
		message += "\n" +Caption + ":" + mess + "\n";	
	}
	protected String GetURL(String URL,String Type,String parameters)
	{
	    return GetURL(URL, Type, parameters, 0);
	}
	/**
	 * The body is built as ty=Type&parameters plus &hl=lang, e.g. Type "company", parameters
	 * "tb=books", lang "ar" gives "ty=company&tb=books&hl=ar". Each response line is trimmed and
	 * ends with "\n". A timeOut of 0 keeps the default connect timeout.
	 */
	protected String GetURL(String URL,String Type, String parameters, int timeOut)   
	{
		String Result = "";
		String postData = "ty=" + Type + "&" +parameters;
		
		if (!lang.equals("")) // pass the language to the server
		{
			postData += "&hl=" + lang;
		}
		 HttpURLConnection conn = null;
		 try 
		 {				
			 URL url = new URL(URL);			 
			 conn = (HttpURLConnection) url.openConnection();
			 if (timeOut != 0)
			 {
				 conn.setConnectTimeout(timeOut);// milliseconds
			 }			 
			 // Output must be enabled before getOutputStream so the form body can be sent.
			 conn.setDoOutput(true);               
			 conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");				
			 conn.setRequestMethod("POST");				
			 OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());				
			 wr.write(postData);				
			 wr.flush();				 
			 wr.close();

			 InputStreamReader isr = new InputStreamReader(conn.getInputStream());	               
			 BufferedReader rd = new BufferedReader(isr);	 	
			 String line = null;				
			 while( (line = rd.readLine()) != null ) {
				 Result += line.trim() + "\n";
			 }
			 isr.close();
			 rd.close();			
		 } 
		 catch (Exception e) 
		 {			
			 // The text read so far, often "", is still returned, so callers see an empty or cut
			 // answer instead of an exception.
			 AddMessage(Mes000, e.getMessage());
		 }	 
		 finally
		 {
			 if (conn != null)
				 conn.disconnect();
		 }
		 return Result;
	}
	
	/**
	 * 
	 * Runs the sync on a background thread while a progress dialog is shown.
	 * */
	public void SyncText()
	{
		// The dialog is created here, so this must be called on the UI thread.
		final ProgressDialog dialog = ProgressDialog.show(act, "", "Loading. Please wait...", true);
		 new Thread() 
		 {
			 
		   public void run() 
		   {
		      try
		      {
		         sleep(1);
		    	   
		    	   // Network and database work run on this worker thread, since Android forbids
		    	   // network calls on the main thread.
		    	   ExecuteSyncText();
		      }
		      catch(Exception e)
		      {
		    	  AddMessage(Mes002, e.getMessage());		    	  
		      }
		      finally
		      {
		    	  dialog.cancel(); // done or failed, the dialog goes
		      }
		   }
		 }.start();		
	}
	
	protected void showMes(final String mes)
	{
		// The toast is posted to the UI thread because CheckURL calls this from the worker thread.
		act.runOnUiThread(new Runnable() 
		{
		    @Override
		    public void run() 
		    {
		        Toast.makeText(act, mes, Toast.LENGTH_SHORT).show();
		    }
		});		
	}
	
	/**
	 * A server is accepted only when its trimmed answer to a "company" request equals the fixed
	 * marker text. Each request waits at most 5000 ms to connect.
	 */
	protected void CheckURL()
	{
		try
		{
			String Par = "tb=" + tableName;
			showMes("Check Server 1");
			String answer = GetURL(URL1, "company", Par, 5000);
			if (answer.trim().equals("Ideas-Arabic"))
			{
				ConnectionURL = URL1;
			}
			else 
			{
				showMes("Check Server 2");
				answer = GetURL(URL2, "company", Par, 5000);
				
				if (answer.trim().equals("Ideas-Arabic"))
				{
					ConnectionURL = URL2;
				}
				else 
				{
					showMes("Server communication error");
					ConnectionURL = "ERROR";
				}
			}
		}
		catch(Exception e)
		{
			ConnectionURL = "ERROR";
			AddMessage(Mes003, e.getMessage());
		}
		
	}
	
	private void ExecuteSyncText()
	{
		if (ConnectionURL.equals(""))
		{
			CheckURL();
		}
		if (!ConnectionURL.equals("ERROR"))
		{
			String parTable = "tb=" + tableName + "&";
			String parData = parTable;
			// This is 0 before any sync has stored a value, and then no number parameter is sent.
			int number = GetUpdateNumber();
			if (number != 0)
			{
				parData += "number=" + Integer.toString(number) + "&";
			}
			String code = GetURL(ConnectionURL, updateCode, parData + "count=ok&");
			// Only a positive count leads to the second request for the rows themselves.
			int count = ArbConvert.StrToInt(code);
			if (count > 0)
			{
				// get update data
				code = GetURL(ConnectionURL, updateCode, parData + "update=ok&");
				if (!code.trim().equals(""))
				{
				    
					// The insert is compiled once and reused for every row.
					String sql = " insert into data "
							+ " (ID, Number, Title, Description, PartID, TableID, Ord, Notes, IsImage) values (?, ?, ?, ?, ?, ?, ?, ?, ?) ";	            
					SQLiteStatement insert = con.con.compileStatement(sql);		
					con.con.beginTransaction();

					try
					{
						int i;										
						String Line;
						// Parameters sql
						int iD = 0;
						String title = "";
						String desc = "";
						String notes = "";
						int tableID = -1;
						int partID = 0;
						int ord = -1;	
						number = 0; // ends as the number of the last row read
						boolean isImage = false;
						boolean isEndLine = false; // for test it finish
						// Rows end at CodeLine, so for "r1" + CodeLine + "r2" only r1 is handled.
						// Text after the last separator is dropped.
						while (code.indexOf(CodeLine)>=0)
						{
					        i = code.indexOf(CodeLine);
					        Line = code.substring(0,i);
					        code = code.substring(i + CodeLine.length(), code.length());					        
					        // Empty pieces, as between two adjacent separators, are skipped.
					        if (!Line.equals(""))
					        {
					        	// prepare parameters
					        	iD = 0;
					        	// Reset so that a field missing from this row does not keep the
					        	// previous row's value.
					        	number = 0;
					        	title = "";
					        	desc = "";
					        	notes = "";
					        	tableID = -1;
					        	partID = 0;
					        	ord = -1;			        	
					        	isImage = false;
					        	isEndLine = false; // for test it finish
					        	int field = 0;
					        	String value = "";
					        	// A value counts only when a ";" follows it, so the end-of-line
					        	// flag is read only if the row ends with ";". Fields past the
					        	// tenth are ignored.
					        	while (Line.indexOf(";")>=0)
					        	{
					        		i = Line.indexOf(";");
					        		value = Line.substring(0,i);
					        		Line = Line.substring(i+1,Line.length());
					        		field++;
					        		switch (field)
					        		{
					        			case 1:
					        				iD = ArbConvert.StrToInt(value);
					        				  
					        				break;
					        			case 2:
					        				number = ArbConvert.StrToInt(value);
					        				break;
					        			case 3:
					        				title = value;
					        				break;
					        			case 4:
					        				desc = value;
					        				break;
					        			case 5:
					        				partID = ArbConvert.StrToInt(value);
					        				break;
					        			case 6:
					        				tableID = ArbConvert.StrToInt(value);
					        				break;
					        			case 7:
					        				ord = ArbConvert.StrToInt(value);
					        				break;			        				
					        			case 8:
					        				notes = value;
					        				break;
					        			case 9:
					        				if (ArbConvert.StrToInt(value) == 1)
					        				{
					        					isImage = true;
					        				}
					        				else
					        				{
					        					isImage = false;
					        				}
					        				break;
					        			case 10:					        				
					        				if (ArbConvert.StrToInt(value) == 1)
					        				{
					        					isEndLine = true;
					        				}
					        				else
					        				{
					        					isEndLine = false;
					        				}
					        				break;
					        				default:
					        					break;
					        		}//switch field
					        		
					        	}//while
					        	
					        	
				        		// A row cut short before its end-of-line flag, or one with a
				        		// non-positive ID or Number, is not written. The delete first
				        		// makes the insert replace any stored row with the same ID.
				        		if (iD > 0 && number > 0 && isEndLine)
				        		{				        		
				        			sql = " delete from data where ID = " + Integer.toString(iD);				
				        			con.execute(sql);
				        			
				        			// for sql
				        			insert.bindLong(1, iD);
							        insert.bindLong(2, number);
							        // The title and description are stored encrypted. If
							        // encryption fails, an empty string is stored instead.
							        insert.bindString(3, encrypt(title));
							        insert.bindString(4, encrypt(desc));
							        insert.bindLong(5, partID);
							        insert.bindLong(6, tableID);
							        insert.bindLong(7, ord);
							        insert.bindString(8, notes);
							        if (isImage)
							        {
							        	insert.bindLong(9, 1);
							        }
							        else
							        {
							        	insert.bindLong(9, 0);
							        }	
							        
							        insert.executeInsert();
				        		}
					        	
					        }
						}

						// Reached only when every row was parsed and written without throwing.
						// Otherwise endTransaction rolls back all rows and the update number is
						// not saved.
						con.con.setTransactionSuccessful();
				        // number holds the Number of the last non-empty row parsed, whether or not
				        // that row was written.
				        if (number !=0)
				        {
				        	SetUpdateNumber(number);
				        }						
					}
			        catch(Exception e)
			        {
			        	// Any error while parsing or inserting is recorded here.
			        	AddMessage(Mes001, e.getMessage());
			        }// try
			        finally
			        {
			        	// without setTransactionSuccessful this rolls the rows back
			        	con.con.endTransaction();
			        	insert.close();
			        }//try
				}
				
			}// count > 0
		}	
		
	}// end method
	
	
	// doubles single quotes so the text stays inside its SQL literal
	private static String quote(String text)
	{
		return text == null ? null : text.replace("'", "''");
	}

	/**
	 * The delete before the insert leaves one Options row per key.
	 */
	public void SetStr(String key, String value)
	{
		String sql = " delete from Options where key = '" + quote(key) + "'";
		con.execute(sql);
		
		sql = " insert into Options ( key, Name) values ('" + quote(key) + "' , '" + quote(value) + "')";
		con.execute(sql);
	}
	
	public void SetInt(String key, int value)
	{
		SetStr(key, Integer.toString(value));
	}

	/**
	 * Reads the Name column of the Options row whose key matches, through con.getValueInt with
	 * defaultValue.
	 */
	public int GetInt(String key, int defaultValue)
	{
		return con.getValueInt("Options","Name", "key = '" + quote(key) + "'", defaultValue);
	}
	
	
	
	/**
	 * Kept under its own Options key, separate from UpdateNumber.
	 */
	public int GetUpdatePartNumber()
	{
		return GetInt("UpdatePartNumber", 0);
	}
    
	public int GetUpdateNumber()
	{
		return GetInt("UpdateNumber", 0);
	}
	
	public void SetUpdatePartNumber(int ver)
	{
		SetInt("UpdatePartNumber", ver);
	}
	
	public void SetUpdateNumber(int ver)
	{
		SetInt("UpdateNumber", ver);
	}
	
	
	/**
	 * Returns "" when ArbTextAES throws, so a failure looks the same as an empty result.
	 */
	public static String encrypt(String source)
    {
    	String Result = "";
    	try
    	{
    		Result = ArbTextAES.encrypt(source);
    	}
    	catch(Exception e){}    	
    	return Result;
    }
	
	/**
	 * Like encrypt, gives "" for any text ArbTextAES cannot decrypt.
	 */
	public static String decrypt(String cod)
    {
    	String Result = "";
    	try
    	{
    		Result = ArbTextAES.decrypt(cod);
    	}
    	catch(Exception e){}
    	
    	return Result;
    }
}
