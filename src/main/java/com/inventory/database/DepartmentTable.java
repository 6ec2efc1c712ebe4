/*
 * Reads and writes the Department table created by DatabaseStoreHandler. Each public method opens
 * the database, does its work and closes it before returning, so callers need not call open or
 * close themselves. Writes are upserts keyed on DeptID, and reads look a name up by that id.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Department;
import com.inventory.log.Logger;

public class DepartmentTable {

	public static String DEBUG = DepartmentTable.class.getSimpleName();
	private static Logger logger = Logger.getNewLogger(DepartmentTable.class.getPackage() + DEBUG);
	/**
	 * Must equal the column names in the helper's CREATE TABLE for Department; nothing checks them
	 * against the schema.
	 */
	public static String DEPARTMENT_ID = "DeptID";
	public static String DEPARTMENT_NAME = "DepartmentName";

	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;
	public DepartmentTable(Context context) {
		dbHelper = new DatabaseStoreHandler(context);
	}
	
	
	public void open() throws SQLException {
		// Fills the field every query method uses; the first such call is where the helper's
		// onCreate builds all tables.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper also closes the handle held in database, so open must run again
		// before that handle is used.
		dbHelper.close();
		
	}
	
	/**
	 * Upsert: a query for rows with this DeptID chooses update when any exist, else insert. For
	 * example, (5, "Toys") then (5, "Games") leaves one row named "Games"; if several rows already
	 * share id 5, the update renames them all.
	 */
	public void addEditItemInfo(int deptId, String deptName)
	{
		 open();
		 ContentValues values = new ContentValues();
		 values.put(DEPARTMENT_ID, deptId);
		 values.put(DEPARTMENT_NAME, deptName);
		 logger.debug("SELECT "+DEPARTMENT_ID+" FROM "+DatabaseStoreHandler.TABLE_DEPARTMENT + " where "+DEPARTMENT_ID+" = "+deptId);
		 Cursor mCursor = database.rawQuery("SELECT "+DEPARTMENT_ID+" FROM "+DatabaseStoreHandler.TABLE_DEPARTMENT + " where "+DEPARTMENT_ID+" = "+deptId,null);
		 logger.debug(" cursor length"+mCursor.getCount());
		 if(mCursor.getCount()>0)
		 {
			 mCursor.moveToFirst();
			 database.update(DatabaseStoreHandler.TABLE_DEPARTMENT, values, DEPARTMENT_ID+" = "+deptId, null);			 
			 logger.debug("Data updated");
		 }
		 else
		 {
			 database.insert(DatabaseStoreHandler.TABLE_DEPARTMENT, null, values);			 
			 logger.debug("Data added");
		 }		
		 mCursor.close();
		
		 logger.debug("Data successfully handled");
		 close();
	}
	
	/**
	 * Applies the same upsert to each element within a single open/close; an empty array only
	 * opens and closes the database.
	 */
	public void addEditItemInfoBulk(Department[] dept)
	{
		 open();
		 for (int i = 0; i < dept.length; i++) 
		 {
			 ContentValues values = new ContentValues();
			 values.put(DEPARTMENT_ID, dept[i].getDeptID());
			 values.put(DEPARTMENT_NAME, dept[i].getDeptName());
			 logger.debug("SELECT "+DEPARTMENT_ID+" FROM "+DatabaseStoreHandler.TABLE_DEPARTMENT + " where "+DEPARTMENT_ID+" = "+dept[i].getDeptID());
			 Cursor mCursor = database.rawQuery("SELECT "+DEPARTMENT_ID+" FROM "+DatabaseStoreHandler.TABLE_DEPARTMENT + " where "+DEPARTMENT_ID+" = "+dept[i].getDeptID(),null);
			 logger.debug(" cursor length"+mCursor.getCount());
			 if(mCursor.getCount()>0)
			 {
				 mCursor.moveToFirst();
				 database.update(DatabaseStoreHandler.TABLE_DEPARTMENT, values, DEPARTMENT_ID+" = "+dept[i].getDeptID(), null);			 
				 logger.debug("Data updated");
			 }
			 else
			 {
				 database.insert(DatabaseStoreHandler.TABLE_DEPARTMENT, null, values);			 
				 logger.debug("Data added");
			 }		
			 mCursor.close();
		}
		
		 logger.debug("Data successfully handled");
		 close();
	}
	
	/**
	 * Removes every row but keeps the table; any error is only logged, so close still runs and the
	 * caller sees no exception.
	 */
	public void deleteAllData()
	{
		 open();
		 try
		 {
			 database.execSQL("delete from "+DatabaseStoreHandler.TABLE_DEPARTMENT);
		 
			 logger.debug("Data successfully Deleted");
		 }
		 catch(Exception ex)
		 {
			 logger.debug("Deletion problem in database"); 
		 }
		 close();
	}
	
	/**
	 * Returns "" when no row has this DeptID; when several rows match, the query returns their
	 * distinct names and only the first is read.
	 */
	public String getDepartmentName(int deptId)
	{
		String value = "";
		logger.debug("department name");
		open();
		String[] cols = { DEPARTMENT_NAME};
		Cursor mCursor = database.query(true, DatabaseStoreHandler.TABLE_DEPARTMENT, cols, DEPARTMENT_ID + " = "+ deptId, null,
				null, null, null, null);

		logger.debug(" "+mCursor.getCount());
		if (mCursor.getCount() > 0) 
		{
			mCursor.moveToFirst();
			value = mCursor.getString(mCursor.getColumnIndex(DEPARTMENT_NAME));
			logger.debug("Department name : "+value);
		}
		mCursor.close();
		close();
		
		return value;
	}
	
	
}
