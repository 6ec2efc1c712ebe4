/*
 * Stores sub-category id and name pairs in the SubCategory table, updating an existing row with
 * the same id and inserting otherwise. The single and bulk writers share this check-then-write
 * step: the bulk form opens the database once for the whole array, while the single form and the
 * name reader each open and close around one call. Names are read back by id, with an empty string
 * when the id is absent.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.SubCategory;
import com.inventory.log.Logger;

public class SubCategoryTable {
	private static Logger logger = Logger.getNewLogger(SubCategoryTable.class.getPackage() + SubCategoryTable.class.getSimpleName());
	public static String DEBUG ="SubCategoryTable";
	public static String SUBCATEGORY_ID ="SubCatID";
	public static String SUBCATEGORY_NAME ="SubCategoryName";
	

	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;
    
  public SubCategoryTable(Context context) {
	  dbHelper = new DatabaseStoreHandler(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

 
  public void addEditItemInfo(int subCatId, String subCatName)
  {
	  open();
	  ContentValues values = new ContentValues();
	  values.put(SUBCATEGORY_ID, subCatId);
	  values.put(SUBCATEGORY_NAME, subCatName);
	  
	  logger.debug("SELECT "+SUBCATEGORY_ID+" FROM SubCategory where "+SUBCATEGORY_ID+" = "+subCatId);
	  // Only the row count matters here: above zero switches to update, which rewrites both
	  // columns of every row with this id.
	  Cursor mCursor=database.rawQuery("SELECT "+SUBCATEGORY_ID+" FROM SubCategory where "+SUBCATEGORY_ID+" = "+subCatId, null);
	  logger.debug(" cursor length"+mCursor.getCount());
	  
	  if(mCursor.getCount()>0){
		  mCursor.moveToFirst();
		  database.update("SubCategory", values, SUBCATEGORY_ID +" = "+subCatId, null);
		  logger.debug("Data updated");
	  }
	  else{// add data 
		 database.insert("SubCategory", null, values);
		 logger.debug("Data added");
	  }
	  mCursor.close();
	  logger.debug("Data successfully handled");
	  close();
  }
  
  /**
   * An empty array still opens and closes without writing. Each element gets its own existence
   * query, so a repeated id later in the array updates the row an earlier element inserted.
   */
  public void addEditItemInfoBulk(SubCategory[] subCat)
  {
	  open();
	  for(int i=0; i<subCat.length; i++){
		  ContentValues values = new ContentValues();
		  values.put(SUBCATEGORY_ID, subCat[i].getSubCatID());
		  values.put(SUBCATEGORY_NAME, subCat[i].getSubCatName());
		  
		  logger.debug("SELECT "+SUBCATEGORY_ID+" FROM SubCategory where "+SUBCATEGORY_ID+" = "+subCat[i].getSubCatID());
		  Cursor mCursor=database.rawQuery("SELECT "+SUBCATEGORY_ID+" FROM SubCategory where "+SUBCATEGORY_ID+" = "+subCat[i].getSubCatID(), null);
		  logger.debug(" cursor length"+mCursor.getCount());
		  
		  if(mCursor.getCount()>0){
			  mCursor.moveToFirst();
			  database.update("SubCategory", values, SUBCATEGORY_ID +" = "+subCat[i].getSubCatID(), null);
			  logger.debug("Data updated");
		  }
		  else{// add data 
			 database.insert("SubCategory", null, values);
			 logger.debug("Data added");
		  }
		  mCursor.close();
	  }
	  
	  logger.debug("Data successfully handled");
	  close();
  }
  
  public void deleteAllData(){
	  open();
	  try{
		  // Empties the table; an SQL error is logged and swallowed, and the helper is closed
		  // either way.
		  database.execSQL("delete from SubCategory");
		  logger.debug( "Data successfully Deleted");
		  }catch(Exception e){
			  logger.debug("Deletion problem in database");
		  }
		close();
	 }
  
  
  
  /**
   * Returns the name from the first row with this id, or an empty string when no row exists.
   */
  public String getSubCategoryName(int subCatId){ 
		String value="";
		logger.debug("SubCategory name");
		open();				
		String[] cols = {SUBCATEGORY_NAME};
		Cursor mCursor =database.query(true, "SubCategory", cols, SUBCATEGORY_ID +" = "+ subCatId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getString(mCursor.getColumnIndex(SUBCATEGORY_NAME));			
			logger.debug("SubCategory name : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

}
