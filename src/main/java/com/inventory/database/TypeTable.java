/*
 * Keeps the Type table filled with id and name pairs. Each public write or read method opens a
 * writable database through the helper, does its work, and closes the helper before returning, so
 * callers need not call open or close themselves. The two add methods upsert: a SELECT on TypeID
 * decides whether to update or insert. The bulk method runs that same check for every TypeClass
 * inside one open and close, and getTypeName reads one name back, giving an empty string when the
 * id is absent.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.TypeClass;
import com.inventory.log.Logger;

/**
 * Reads and writes the Type table. Each public method opens the database itself and closes it
 * again before returning.
 */
public class TypeTable {

	/**
	 * The logger name joins the Package's string form and the simple class name with no separator
	 * between them.
	 */
	private static Logger logger = Logger.getNewLogger(TypeTable.class.getPackage()+TypeTable.class.getSimpleName());


	/**
	 * Holds the handle from the most recent open(); the methods below use it only between their
	 * own open and close calls.
	 */
	private SQLiteDatabase database;
	/**
	 * Created once per TypeTable; every open and close in this class goes through it.
	 */
	private DatabaseStoreHandler dbHelper;

	public TypeTable(Context context) 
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

	public static String DEBUG ="TypeTable";

	/**
	 * Column names, used both in the SQL strings and as ContentValues keys.
	 */
	public static String TYPE_ID="TypeID";
	public static String TYPE_NAME="TypeName";

	/**
	 * Inserts the type, or updates it when a row with the same id exists.
	 */
	public void addEditItemInfo(int typeId, String typeName) {
		open();
		ContentValues values =new ContentValues();
		values.put(TYPE_ID,typeId);
		values.put(TYPE_NAME,typeName);
		Cursor mCursor=null;
		logger.debug("SELECT "+TYPE_ID+" FROM Type where "+TYPE_ID+" = "+typeId);
		// Only the row count matters here. For example, typeId 5 with a row present takes the
		// update branch, which rewrites TypeName where TypeID = 5; with no row it takes the insert
		// branch.
		mCursor = database.rawQuery("SELECT "+TYPE_ID+" FROM Type where "+TYPE_ID+" = "+typeId, null);
		logger.debug(" cursor length"+mCursor.getCount());
		if(mCursor.getCount()>0)
		{
			// The row itself is never read; only getCount decides the branch.
			mCursor.moveToFirst();
			database.update("Type", values, TYPE_ID+" = "+typeId, null);
			logger.debug("Data updated");
		}else
		{
			database.insert("Type", null, values);
			logger.debug("Data added");
		}
		// The cursor is closed in both branches before the helper is closed.
		mCursor.close();
		logger.debug("Data successfully handled");
		close();
	}

	/**
	 * One open and close covers the whole array, and each element gets the same check-then-write
	 * as addEditItemInfo. An empty array opens and closes with no writes, and a null array throws
	 * at type.length.
	 */
	public void addEditItemInfoBulk(TypeClass[] type) {
		open();
		for(int i=0;i<type.length;i++)
		{
			ContentValues values =new ContentValues();
			values.put(TYPE_ID,type[i].getTypeID());
			values.put(TYPE_NAME,type[i].getTypeName());
			Cursor mCursor=null;
			logger.debug("SELECT "+TYPE_ID+" FROM Type where "+TYPE_ID+" = "+type[i].getTypeID());
			mCursor = database.rawQuery("SELECT "+TYPE_ID+" FROM Type where "+TYPE_ID+" = "+type[i].getTypeID(), null);
			logger.debug(" cursor length"+mCursor.getCount());
			if(mCursor.getCount()>0)
			{
				mCursor.moveToFirst();
				database.update("Type", values, TYPE_ID+" = "+type[i].getTypeID(), null);
				logger.debug("Data updated");
			}else
			{
				database.insert("Type", null, values);
				logger.debug("Data added");
			}
			mCursor.close();
		}

		logger.debug("Data successfully handled");
		close();
	}

	/**
	 * An exception from execSQL is only logged and swallowed, so the caller cannot tell whether
	 * rows were removed; close runs either way.
	 */
	public void deleteAllData() {
		open();
		try
		{
			database.execSQL("delete from Type");
			logger.debug("Data successfully Deleted");
		}
		catch(Exception e)
		{
			logger.debug("Deletion problem in database");
		}
		close();
	}

	public String getTypeName(int typeid)
	{
		// Starting with the empty string makes a missing id return "" rather than null.
		String typeName="";
		logger.debug("Type name");
		open();
		String[] columns= {TYPE_NAME};
		String where=TYPE_ID+" = "+typeid;
		// A distinct query on TypeName for the id; when rows exist, the first one supplies the
		// name.
		Cursor typeCursor=database.query(true, "Type", columns, where,  null , null,null,  null, null);
		logger.debug(" "+typeCursor.getCount());
		if(typeCursor.getCount()>0)
		{
			typeCursor.moveToFirst();

			typeName=typeCursor.getString(typeCursor.getColumnIndex(TYPE_NAME));
			logger.debug("Type name : "+typeName);
		}
		typeCursor.close();
		close();
		return typeName;
	}
	
	
}
