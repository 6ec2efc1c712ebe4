/*
 * Keeps the Venue table and reads it back, following the same pattern as the Type table: each
 * method opens a writable database through its own helper, runs one query or a batch of writes,
 * and closes the helper before returning. The reads return one name for an id, all names, or all
 * ids. The two array readers return null, not an empty array, when the table has no rows. Writes
 * upsert each Venue, matching VenueId with LIKE against the id wrapped in single quotes.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Venue;
import com.inventory.log.Logger;

import java.util.Vector;

public class VenueTable {
	public static String DEBUG = "VenueTable";
	public static String VENUE_ID = "VenueId";
	public static String VENUE_NAME="Name";

	/**
	 * The logger is named by a fixed string rather than being built from the class.
	 */
	private static Logger logger = Logger.getNewLogger("com.inventory.database.VenueTable");


	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;

	public VenueTable(Context context) 
	{
		dbHelper = new DatabaseStoreHandler(context);
	}

	public void open() throws SQLException
	{  
		database = dbHelper.getWritableDatabase();
	}

	public void close()
	{
		dbHelper.close(); 
	}


	/**
	 * Removes every Venue row. An exception is logged and swallowed, and close runs either way.
	 */
	public void deleteAllData() {
		open();
		try
		{
			database.execSQL("delete from Venue");
			logger.debug("Data successfully Deleted");
		}
		catch(Exception e)
		{
			logger.debug("Deletion problem in database");
		}
		close();
	}

	/**
	 * Returns the name of the venue with the given id, or null if none.
	 */
	public String getVenue(Context ctxt, int locationID )
	{
		// Starting at null makes an id with no matching row return null.
		String str=null;
		logger.debug("Type name");
		open();
		String[] columns=new String[] {VENUE_ID,VENUE_NAME};
		String where=VENUE_ID+"="+locationID;
		// A distinct query over both the id and the name, filtered on VenueId equal to the given
		// id.
		Cursor venueCursor=database.query(true,"Venue", columns ,where, null ,null, null, null, null);

		logger.debug(""+venueCursor.getCount());
		if(venueCursor.getCount()>0)
		{

			venueCursor.moveToFirst();
			// Each matching row overwrites str, so the result is the name at the last cursor
			// position reached; with one row per id, that is that row's name.
			for(int i=0;i<venueCursor.getCount();i++)
			{
				str=venueCursor.getString(venueCursor.getColumnIndex(VENUE_NAME));
				venueCursor.moveToNext();
			}
		}
		venueCursor.close();
		close();

		return str;
	}

	public String[] getVenues(Context ctxt )
	{
		// Stays null when the table is empty, so callers must check for null before indexing.
		String str[]=null;
		logger.debug("Type name");
		open();
		String[] columns=new String[] {VENUE_ID,VENUE_NAME};
		Cursor venueCursor=database.query(true,"Venue", columns ,null, null ,null, null, null, null);

		logger.debug(""+venueCursor.getCount());
		if(venueCursor.getCount()>0)
		{
			// The array is sized to the row count, and the loop fills one slot per row in cursor
			// order.
			str=new String[venueCursor.getCount()];
			venueCursor.moveToFirst();
			for(int i=0;i<venueCursor.getCount();i++)
			{
				str[i]=venueCursor.getString(venueCursor.getColumnIndex(VENUE_NAME));
				venueCursor.moveToNext();
			}
		}
		venueCursor.close();
		close();

		return str;
	}
	
	public int[] getVenuesIds(Context ctxt )
	{
		// Null when there are no rows, the same as getVenues.
		int ids[]=null;
		logger.debug("Type name");
		open();
		String[] columns=new String[] {VENUE_ID,VENUE_NAME};
		Cursor venueCursor=database.query(true,"Venue", columns ,null, null ,null, null, null, null);

		logger.debug(""+venueCursor.getCount());
		if(venueCursor.getCount()>0)
		{
			ids=new int[venueCursor.getCount()];
			venueCursor.moveToFirst();
			for(int i=0;i<venueCursor.getCount();i++)
			{
				// Only VenueId is read, even though the query also selects Name.
				ids[i]=venueCursor.getInt(venueCursor.getColumnIndex(VENUE_ID));
				venueCursor.moveToNext();
			}
		}
		venueCursor.close();
		close();

		return ids;
	}
	

	/**
	 * One open covers the whole Vector. For each Venue, the id and name go into the values. For
	 * example, id 12 gives the filter VenueId like '12': a found row is updated, and otherwise a
	 * new row is inserted. An empty Vector only opens and closes, and a null Vector throws at
	 * size().
	 */
	public void addEditItemInfoBulk(Vector<com.inventory.elements.Venue> venue) {
		open();
		for(int i=0;i<venue.size();i++)
		{
			ContentValues values =new ContentValues();
			Venue ven=venue.elementAt(i);
			values.put(VENUE_ID,ven.getId());
			values.put(VENUE_NAME,ven.getName());
			Cursor mCursor=null;
			mCursor = database.rawQuery("SELECT "+VENUE_ID+" FROM Venue where "+VENUE_ID+" like '"+ven.getId()+"'", null);
			if(mCursor.getCount()>0)
			{
				mCursor.moveToFirst();
				database.update("Venue", values, VENUE_ID+" like "+"'"+ven.getId()+"'", null);
				logger.debug("Data updated");
			}else
			{
				database.insert("Venue", null, values);
				logger.debug("Data added");
			}
			// Each iteration closes its own cursor before the next query.
			mCursor.close();

		}
		// A single close runs after every element has been written.
		close();
	}
}
