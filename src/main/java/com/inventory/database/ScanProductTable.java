/*
 * Keeps a per-project record of scanned products in the ScanProduct table, one row per project and
 * UPC. Scans go through addEditItemInfo, so scanning a UPC again in the same project adds to its
 * stored quantity instead of adding a row. The readers return one row's fields in a Hashtable, a
 * project's total quantity, or Product objects rebuilt through ProductTable. Every data method
 * opens the helper's writable database and closes the helper before it returns, so callers do not
 * call open or close around them.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Product;
import com.inventory.log.Logger;

import java.util.Hashtable;
import java.util.Vector;

public class ScanProductTable {
	
	public static String DEBUG ="ScanProductTable";
	/**
	 * Column names of the ScanProduct table; the SQL text and ContentValues keys are built from
	 * these, so renaming one changes every query.
	 */
	public static String SCAN_PRO_ID ="ProjId";
	public static String SCAN_PRO_UPC ="UPC";
	public static String SCAN_PRO_QTY ="Qty";
	public static String SCAN_PRO_SIZE ="Size";
	public static String SCAN_PRO_COLOR ="Color";
	public static String SCAN_PRO_PRICE ="Price";
	public static String SCAN_PRO_TITLE ="title";
	private static Logger logger = Logger.getNewLogger("com.inventory.database.ScanProductTable");
	
	/**
	 * Set by open and used by each query until close; before the first open it is null.
	 */
	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;
    
  /**
   * Only builds the helper; no database is opened until a data method runs.
   */
  public ScanProductTable(Context context) {
	  dbHelper = new DatabaseStoreHandler(context);
  }
  
  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  // Adds the scanned quantity to an existing row for this project and UPC, or inserts a new row
  public void addEditItemInfo(Product scanProduct, int projID)
  {
	  open();
	  // values holds a full row for the insert branch, while values_up carries only the new
	  // quantity for the update branch, so an existing row keeps the size, color, price and title
	  // it was first stored with.
	  ContentValues values = new ContentValues();
	  ContentValues values_up = new ContentValues();
	 				
	  values.put(SCAN_PRO_ID, projID);
	  values.put(SCAN_PRO_UPC, scanProduct.getItemId());
	  values.put(SCAN_PRO_QTY, scanProduct.getQtyonHand());
	  values.put(SCAN_PRO_SIZE, scanProduct.getSizeId());
	  values.put(SCAN_PRO_COLOR, scanProduct.getColorId());
	  values.put(SCAN_PRO_PRICE, scanProduct.getcostPrice());
	  values.put(SCAN_PRO_TITLE, scanProduct.getItemName());

	  logger.debug("SELECT "+SCAN_PRO_UPC+", "+SCAN_PRO_QTY+" FROM ScanProduct where "+SCAN_PRO_ID+" = "+projID);
	  // The project id is compared with LIKE against its decimal text, and the UPC is bound as a
	  // parameter; only UPC and Qty are read because the update needs only the old quantity.
	  Cursor mCursor=database.rawQuery("SELECT "+SCAN_PRO_UPC+", "+SCAN_PRO_QTY+" FROM ScanProduct where "+SCAN_PRO_ID+" like '"+projID+"'"+" AND "+SCAN_PRO_UPC+" = ?", new String[]{String.valueOf(scanProduct.getItemId())});
	  logger.debug(" cursor length"+mCursor.getCount());
	  
	  if(mCursor.getCount()>0){
		  logger.debug("GET THE PROJ COUNT"+mCursor.getCount());
		  // Only the first matching row is read; for example, a stored Qty of 3 plus a new scan of
		  // 2 writes 5.
		  mCursor.moveToFirst();
		  int addedQty = mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_QTY));
		  addedQty = addedQty + scanProduct.getQtyonHand();
		  logger.debug("ADDED QTY"+addedQty);
		  values_up.put(SCAN_PRO_QTY,  addedQty);
		  // The where clause repeats the project and UPC match, so every row for that pair
		  // receives the summed quantity.
		  database.update("ScanProduct", values_up, SCAN_PRO_ID +" = "+projID+ " AND "+SCAN_PRO_UPC+" = ?", new String[]{String.valueOf(scanProduct.getItemId())});
		  logger.debug("Data updated");
	  }
	  else{// add data 
		 database.insert("ScanProduct", null, values);
		 logger.debug("Data added");
	  }
	  // The cursor is closed on both branches before the helper is closed.
	  mCursor.close();
	  logger.debug("Data successfully handled");
	  close();
  }
  
  public void deleteAllData(){
	  open();
	  try{
		  // Removes the scanned rows of every project, not one; an SQL error is only logged, and
		  // close still runs.
		  database.execSQL("delete from ScanProduct");
		  logger.debug( "Data successfully Deleted");
		  }catch(Exception e){
			  logger.debug("Deletion problem in database");
		  }
		close();
	 }
  
  /**
   * Matches the UPC with LIKE across all projects, so % or _ in upc_str act as wildcards. It
   * returns the first matching row's fields under SCAN_* keys, or an empty Hashtable when nothing
   * matches.
   */
  public Hashtable<String,Object> getScanData(String upc_str){
		int qty =0;
		Hashtable<String,Object>	hashVal = new Hashtable<String,Object>();
		logger.debug("Type name");
		open();
		String[] cols = {SCAN_PRO_ID, SCAN_PRO_QTY, SCAN_PRO_SIZE, SCAN_PRO_COLOR, SCAN_PRO_PRICE,SCAN_PRO_TITLE};
		Cursor mCursor =database.query(true, "ScanProduct", cols, SCAN_PRO_UPC +" like ?", new String[]{String.valueOf(upc_str)}, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
				 int idScan= mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_ID));
                 // qty starts at 0, so this is just the first row's quantity.
                 qty = qty + mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_QTY));
                 logger.debug("QTY SCANNED"+qty);
                 int sizeid = mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_SIZE));
                 int colorid = mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_COLOR));
                 float price= mCursor.getFloat(mCursor.getColumnIndex(SCAN_PRO_PRICE));
                 String title_str = mCursor.getString(mCursor.getColumnIndex(SCAN_PRO_TITLE));
			     logger.debug("Scan Description : id: "+idScan+" qty: "+qty+"titl: "+title_str+"price :"+price);
			     hashVal.put("SCAN_ID", idScan);
			     hashVal.put("SCAN_QTY", qty);
			     // Hashtable refuses null values, so a row whose title is NULL makes this put
			     // throw NullPointerException.
			     hashVal.put("SCAN_TITLE", title_str);
			     hashVal.put("SCAN_PRICE", price);
			     hashVal.put("SCAN_COLOR", colorid);
			     hashVal.put("SCAN_SIZE", sizeid);
			    
		}
		mCursor.close();
		close();
		return hashVal;
	}
  
  /**
   * Sums Qty over the project's rows. For example, rows with quantities 2 and 5 give SCAN_QTY 7,
   * and SCAN_ID equals projectID because every row matched that id. With no rows it returns an
   * empty Hashtable rather than zeros.
   */
  public Hashtable<String,Object> getScanItems(int projectID){
		int qty =0; int id=0;
		Hashtable<String,Object>	hashVal = new Hashtable<String,Object>();
		logger.debug("Type name");
		open();
		String[] cols = {SCAN_PRO_ID, SCAN_PRO_UPC, SCAN_PRO_QTY};
		// distinct=true merges rows that are equal in ProjId, UPC and Qty, so such duplicates add
		// their quantity to the total only once.
		Cursor mCursor =database.query(true, "ScanProduct", cols, SCAN_PRO_ID +" = "+ projectID, null, null, null, null, null);
		logger.debug(""+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			for(int i=0; i<mCursor.getCount(); i++){
				 id= mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_ID));
                 qty = qty + mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_QTY));
			     logger.debug("Scan Description : id: "+id+" qty: "+qty);
			     mCursor.moveToNext();
			    
			}
			     hashVal.put("SCAN_ID", id);
			     hashVal.put("SCAN_QTY", qty);
			     mCursor.close();
			     close();
			     return hashVal;
		}
		mCursor.close();
		close();
		return hashVal;
	}

    /**
     * Builds one Product per scanned row by looking its UPC up through ProductTable, then replaces
     * that Product's on-hand quantity with the scanned Qty. Cursor order is kept, and an empty
     * Vector is returned when the project has no rows.
     */
    public Vector<Product> getScanItems(int projectID, Context context){
		
		
		Vector<Product> scannedItems = new Vector<Product>();
		logger.debug("Type name");
		open();
		String[] cols = {SCAN_PRO_ID, SCAN_PRO_UPC, SCAN_PRO_QTY};
		Cursor mCursor =database.query(true, "ScanProduct", cols, SCAN_PRO_ID +" = "+ projectID, null, null, null, null, null);
		logger.debug(""+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			for(int i=0; i<mCursor.getCount(); i++){
				 int id= mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_ID));
				 String upc= mCursor.getString(mCursor.getColumnIndex(SCAN_PRO_UPC));
                 int qt = mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_QTY));
			     logger.debug("Scan Description : id: "+id+" qty: "+qt);
			     // A new ProductTable is built for each row, and its lookup runs while this
			     // method's cursor is still open.
			     ProductTable productTable = new ProductTable(context);
			     Product item = productTable.getItemData(upc);
			     item.setQuantityOnHand(qt);
			    
			     scannedItems.add(item);
			     mCursor.moveToNext();
			     			    
			}
			     
		    mCursor.close();
		    close();
		    return scannedItems;
		}
		mCursor.close();
		close();
		return scannedItems;
	}

    /**
     * Works like getScanData but limits the match to one project and an exact UPC. It returns the
     * first row's fields, or an empty Hashtable when nothing matches.
     */
    public Hashtable<String,Object> getScanDetail(int projectID, String upc_str){
		int qty =0;
		Hashtable<String,Object>	hashVal = new Hashtable<String,Object>();
		logger.debug("Type name");
		open();
		String[] cols = {SCAN_PRO_ID, SCAN_PRO_QTY, SCAN_PRO_SIZE, SCAN_PRO_COLOR, SCAN_PRO_PRICE,SCAN_PRO_UPC,SCAN_PRO_TITLE};
		Cursor mCursor =database.query(true, "ScanProduct", cols, SCAN_PRO_ID +" = "+ projectID+" AND "+SCAN_PRO_UPC+" = ?", new String[]{String.valueOf(upc_str)}, null, null, null, null);
		// The UPC is written into this log text only; the query itself binds it as a parameter.
		logger.debug(SCAN_PRO_ID +" = "+ projectID+" AND "+SCAN_PRO_UPC+" = "+ "'"+upc_str+"'");
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
				 int idScan= mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_ID));
                 qty = qty + mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_QTY));
                 logger.debug("QTY SCANNED"+qty);
                 int sizeid = mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_SIZE));
                 int colorid = mCursor.getInt(mCursor.getColumnIndex(SCAN_PRO_COLOR));
                 float price= mCursor.getFloat(mCursor.getColumnIndex(SCAN_PRO_PRICE));
                 String title_str = mCursor.getString(mCursor.getColumnIndex(SCAN_PRO_TITLE));
			     logger.debug("Scan Description : id: "+idScan+" qty: "+qty+"titl: "+title_str+"price :"+price);
			     hashVal.put("SCAN_ID", idScan);
			     hashVal.put("SCAN_QTY", qty);
			     hashVal.put("SCAN_TITLE", title_str);
			     hashVal.put("SCAN_PRICE", price);
			     hashVal.put("SCAN_COLOR", colorid);
			     hashVal.put("SCAN_SIZE", sizeid);
			    
		}
		mCursor.close();
		close();
		return hashVal;
	}
}
