/*
 * Stores categories as id and name rows in the Category table, using the database that
 * DatabaseStoreHandler provides. Each public method calls open before its work and close after it.
 * Writes are upserts keyed by id, and getCategoryName looks a name up by id.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Category;
import com.inventory.log.Logger;

public class CategoryTable {

	
	private static Logger logger = Logger.getNewLogger(CategoryTable.class.getPackage() + CategoryTable.class.getSimpleName());
  
	public static String DEBUG = CategoryTable.class.getSimpleName();  
	
	public static String CATEGORY_ID = "CatID";
	public static String CATEGORY_NAME = "CategoryName";
	
	/**
	 * Set by open and meant for use only between open and close.
	 */
	private SQLiteDatabase database; 
	private DatabaseStoreHandler dbHelper; 
	public CategoryTable(Context context) { 
		dbHelper = new DatabaseStoreHandler(context); 
	} 
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		
	} 
	public void close() { 
		dbHelper.close(); 
	} 
	/** 
	 * Stores a category. If a category with the same catId 
	 * exists it is updated, otherwise a new row is added. 
	 * @param catId category id 
	 * @param catName category name 
	 */
	  
	public void addEditItemInfo(int catId,String catName){ 
		open();
		ContentValues values = new ContentValues(); 
		values.put(CATEGORY_ID, catId); 
		values.put(CATEGORY_NAME, catName); 
		logger.debug("SELECT "+CATEGORY_ID+" FROM Category where "+CATEGORY_ID+" = "+catId);
		 // catId is an int, so the query text contains only digits.
		 Cursor mCursor = database.rawQuery("SELECT "+CATEGORY_ID+" FROM Category where "+CATEGORY_ID+" = "+catId, null);
		 logger.debug(" cursor length"+mCursor.getCount());
		// If the id exists, every row with that id is updated; otherwise one row is inserted.
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			database.update("Category", values, CATEGORY_ID + " = " +catId, null);
			logger.debug("Data updated");
		}else{
			database.insert("Category", null, values);
			logger.debug("Data added");
		} 
		mCursor.close();
		logger.debug("Data successfully handled");
		close();
		} 
	/** 
	 * Stores several categories. Each category whose catId 
	 * already exists is updated, otherwise a new row is added. 
	 * @param cat categories to store 
	 */
	  
	public void addEditItemInfoBulk(Category[] cat){ 
		// The whole array shares one open and close, and each row is written by its own statement.
		// If an exception stops the loop, the rows already written stay stored. An empty array
		// just opens and closes.
		open();
		
		for(int i=0; i<cat.length; i++){
			ContentValues values = new ContentValues(); 
			values.put(CATEGORY_ID, cat[i].getCatID()); 
			values.put(CATEGORY_NAME, cat[i].getCatName());   
			logger.debug("SELECT "+CATEGORY_ID+" FROM Category where "+CATEGORY_ID+" = "+cat[i].getCatID());
			Cursor mCursor = database.rawQuery("SELECT "+CATEGORY_ID+" FROM Category where "+CATEGORY_ID+" = "+cat[i].getCatID(), null);
			logger.debug(" cursor length"+mCursor.getCount());
			if(mCursor.getCount()>0){
				mCursor.moveToFirst();
				database.update("Category", values, CATEGORY_ID + " = " +cat[i].getCatID(), null);
				logger.debug("Data updated");
			}else{
				database.insert("Category", null, values);
				logger.debug("Data added");
			} 
			mCursor.close();
		}
		logger.debug("Data successfully handled");
		close();
		}   


/* Delete all data from the Category table */

	public void deleteAllData(){
		// A failed delete is only logged, and close still runs.
		open();
		try{
			database.execSQL("delete from "+"Category");
			logger.debug("Data successfully Deleted");
		}catch(Exception e){
			logger.debug("Deletion problem in database");
		}
		close();
	}

	
	/**
	 * The query is DISTINCT on the name. If no row matches it returns an empty string, and if
	 * several names match only the first is returned.
	 */
	public String getCategoryName(int catId) {
		String value="";
		logger.debug("Category name");
		open();
		 Cursor mCursor = database.query(true, "Category", new String[] {
				 CATEGORY_NAME }, CATEGORY_ID + " = " + catId, null, null,
			null, null, null);
		 logger.debug(" "+mCursor.getCount());
		 if(mCursor.getCount()>0){
			 mCursor.moveToFirst();
			 value = mCursor.getString(mCursor.getColumnIndex(CATEGORY_NAME));
			 
			 logger.debug("Category name : "+value);
		 }
		 mCursor.close();
		 close();
		return (value);
	} 
}
