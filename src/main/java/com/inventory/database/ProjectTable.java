/*
 * Stores project records in the Projects table using an open-per-call pattern: each data method
 * opens a writable database from DatabaseStoreHandler and closes it before returning. Writes
 * upsert by project name rather than by id, so every row sharing a name is updated together. Reads
 * return one project by exact name or every project filtered by the Initiated flag. getAllids only
 * logs each id and name, and deleteAllData clears the table.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Project;
import com.inventory.log.Logger;

public class ProjectTable {
	
	public static String DEBUG = "ProjectTable";

    public static String PROJ_ID = "ProjId";
    public static String PROJ_NAME = "ProjName";
    public static String PROJ_LOC_TYPE ="LocType";
    public static String PROJ_LOCATION = "Location";
    public static String PROJ_RECONCILE_TYPE = "ReconcileType";
    public static String PROJ_DATE = "Date";
    public static String INITIATED = "Initiated";
    public static String TRANSACION_NUMBER = "TransactionNumber";
	
	private static Logger logger = Logger.getNewLogger("com.inventory.database.ProjectTable"); 
	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;

	
	public ProjectTable(Context mContext) {
		dbHelper = new DatabaseStoreHandler(mContext);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
	
	/**
	 * Upserts by project name. ProjId is never put into values, so an update leaves existing ids
	 * unchanged.
	 */
	public void addEditItemInfo(Project mProject) {
		
		open();
		
		ContentValues values = new ContentValues();
		
		values.put(PROJ_NAME, mProject.getName());
		values.put(PROJ_LOC_TYPE, mProject.getLocationType());
		values.put(PROJ_LOCATION, mProject.getLocation());
		values.put(PROJ_RECONCILE_TYPE, mProject.getReconcileType());
		values.put(PROJ_DATE, mProject.getDateStarted());
		values.put(INITIATED, mProject.getInitiated());
		values.put(TRANSACION_NUMBER, mProject.getTransactionNumber());
		

		
		// Logged for reading only; the real query binds the name through nameArgs.
		logger.debug("SELECT "+PROJ_NAME+" FROM Projects where "+PROJ_NAME+" = '"+mProject.getName()+"'");
		
		// Project name is bound as an argument instead of being spliced into the SQL
		String[] nameArgs = {String.valueOf(mProject.getName())};
		
		Cursor mCursor = database.rawQuery("SELECT "+PROJ_ID+" FROM Projects where "+PROJ_NAME+" = ?", nameArgs);

		logger.debug(" cursor length"+mCursor.getCount());
		
		
		// If "Depot" already exists, every row named "Depot" gets the new location, dates,
		// Initiated flag and transaction number. Otherwise a new row is inserted.
		if ((mCursor.getCount()) > 0){
			mCursor.moveToFirst();
			database.update("Projects", values, PROJ_NAME+" = ?" , nameArgs);
			logger.debug("Data updated");
			}
		 else{
			 database.insert("Projects", null, values);
			 logger.debug("Data added");
		 }
		mCursor.close();
	
		logger.debug("Data successfully handled");
		
		close();
		
		
	}

	
	public void deleteAllData() {
		 
		open();
		
		 try{
				database.execSQL("delete from Projects");
				logger.debug ("Data successfully Deleted");
			} catch (Exception e) {
				// Failures are swallowed here; close() below still runs.
				logger.debug( "Deletion problem in database");
			}
		 
		close();

	}
	
	/**
	 * Matches the name exactly with = rather than LIKE, and returns null when no row has that
	 * name.
	 */
	public Project getProjectData(String projName){
		
		Project project = null;
		
		logger.debug("Type name");
		
		open();
		
		String[] cols = {PROJ_ID,PROJ_NAME,PROJ_LOC_TYPE,PROJ_LOCATION,PROJ_RECONCILE_TYPE,INITIATED,TRANSACION_NUMBER,PROJ_DATE};
		
		Cursor mCursor = database.query(true, "Projects", cols, PROJ_NAME+" = ?",new String[]{String.valueOf(projName)}, null, null, null, null);
		
		logger.debug(" "+mCursor.getCount());
		
		if ((mCursor.getCount()) > 0) {
			
			project = new Project(mCursor);
			
		}
		mCursor.close();

		
		close();
	
		return project;
	
	}
	
	/**
	 * Builds plain Project objects from five columns of each row whose Initiated flag equals the
	 * requested value.
	 */
	public Project[] getAllProjectData(boolean showInitiatedProjectsOnly) {

		logger.debug("Type name");

		open();

		String[] cols = { PROJ_ID, PROJ_NAME, PROJ_LOC_TYPE, PROJ_LOCATION,
				PROJ_RECONCILE_TYPE, PROJ_DATE };
		
		String selection;
		
		if(showInitiatedProjectsOnly){
			
			// true selects Initiated=1 and false selects Initiated=0, so rows holding any other
			// value or NULL appear in neither list.
			selection = INITIATED + "=" + "1";
			
		}else{
			
			selection = INITIATED + "=" + "0";
			
		}

		Cursor mCursor = database.query(true, "Projects", cols, selection,
				null, null, null, null, null);

		logger.debug(" " + mCursor.getCount());
		
		// The array is sized from the row count, so an empty result returns a zero-length array,
		// never null.
		Project[] proj = new Project[mCursor.getCount()];

		if ((mCursor.getCount()) > 0) {

			String proName, proDate;
			int proLocType, proLoc, proRecon;
			
			mCursor.moveToFirst();

			// moveToFirst then one moveToNext per pass keeps cursor position and array index i
			// aligned, so row k fills proj[k].
			for (int i = 0; i < mCursor.getCount(); i++) {

				proName = mCursor.getString(mCursor.getColumnIndex(PROJ_NAME));
				proLocType = mCursor.getInt(mCursor.getColumnIndex(PROJ_LOC_TYPE));
				proLoc = mCursor.getInt(mCursor.getColumnIndex(PROJ_LOCATION));
				proRecon = mCursor.getInt(mCursor.getColumnIndex(PROJ_RECONCILE_TYPE));
				proDate = mCursor.getString(mCursor.getColumnIndex(PROJ_DATE));
				
				logger.debug("Project Description : "+"name: " + proName
						+ " proLocType: " + proLocType + " proLoc: " + proLoc
						+ " proRecon: " + proRecon + " proDate: " + proDate);

				logger.debug("mCursor.getCount()" + mCursor.getCount());

				Project proj1 = new Project(proName,proLocType,proLoc,proRecon,proDate);
				
				proj[i] = proj1;

				mCursor.moveToNext();

			}
			
			// Both branches close the cursor and then the database before returning the same
			// array.
			mCursor.close();
			close();
			return proj;

		} else {
			
			mCursor.close();
			close();
			return proj;

		}

	}

	/**
	 * Diagnostic only: it walks every project row, logs its id and name, and returns nothing to
	 * the caller.
	 */
	public void getAllids() {

		open();

		String proName;
		int prolId;

		String[] cols = { PROJ_ID, PROJ_NAME };

		Cursor mCursor = database.query(true, "Projects", cols, null, null,
				null, null, null, null);

		logger.debug(" " + mCursor.getCount());

		if ((mCursor.getCount()) > 0) {

			mCursor.moveToFirst();

			for (int i = 0; i < mCursor.getCount(); i++) {

				prolId = mCursor.getInt(mCursor.getColumnIndex(PROJ_ID));
				proName = mCursor.getString(mCursor.getColumnIndex(PROJ_NAME));

				logger.debug("id: " + prolId + " Name: " + proName);

				mCursor.moveToNext();

			}
		}
		mCursor.close();

		close();

	}

}
