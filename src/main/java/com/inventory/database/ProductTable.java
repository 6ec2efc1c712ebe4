/*
 * Reads and writes rows of the Product table through a writable database obtained from
 * DatabaseStoreHandler. Each data method opens the database itself and calls close before
 * returning, so callers do not wrap these methods in open and close. Writes are upserts: the
 * product's ItemID is looked up first, then the row is updated if found or inserted if not. This
 * happens either for one product or for a whole array under a single open. getItemData reads one
 * product back by UPC, and deleteAllData empties the table.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Product;
import com.inventory.log.Logger;

public class ProductTable {
	/**
	 * The logger name is the package's toString() text followed directly by the simple class name,
	 * with no separator between them.
	 */
	private static Logger logger = Logger.getNewLogger(ProductTable.class.getPackage()+ProductTable.class.getSimpleName());
	
	public static String DEBUG = "ProductTable";

    /**
     * These strings serve both as ContentValues keys and as column names in the SQL text, so they
     * must match the Product table's real columns.
     */
    public static String ITEM_ID = "ItemID";
    public static String ITEM_UPC = "UPC";
    public static String ITEM_NAME = "Name";
    public static String ITEM_UNIT_OF_MEAS ="UnitOfMeasure";
    public static String ITEM_COST_PRICE = "CostPrice";
    public static String ITEM_SELL_PRICE = "SellingPrice";
    public static String ITEM_DEPT_ID = "DepartmentID";
    public static String ITEM_CAT = "CategoryID";
    public static String ITEM_SUB_CAT = "SubCategoryID";
    public static String ITEM_SUMMARY = "Summary";
    public static String ITEM_TAX_ID = "TaxID";
    public static String ITEM_DIS_ID = "DiscountID";
    public static String ITEM_TYPE_ID = "TypeID";
    public static String ITEM_QTY_HAND = "QuantityOnHand";
    public static String ITEM_STATUS = "Status";
    public static String ITEM_SUPP_NAME = "SupplierName";
    public static String ITEM_STYLE_ID = "Styleid";
    public static String ITEM_SIZE_ID = "Sizeid";
    public static String ITEM_COLOR_ID = "Colorid";
    public static String ITEM_BRAND_ID = "Brandid";
   public static String ITEM_SEASON_ID = "Seasonid";

	/**
	 * Set by open() and used by every query; it is only meant to be used between an open() and the
	 * following close().
	 */
	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;

	
	public ProductTable(Context mContext) {
		dbHelper = new DatabaseStoreHandler(mContext);
	}

	/**
	 * Every data method below calls this first and close() last, so the database is reopened on
	 * each call.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
	
	/**
	 * Saves one product by ItemID: it builds the full column set, counts existing rows with that
	 * id, and picks update or insert from that count.
	 */
	public void addEditItemInfo(Product mItem) {
		
		open();
		
		ContentValues values = new ContentValues();
		
		values.put(ITEM_ID, mItem.getItemId());
		values.put(ITEM_UPC, mItem.getUpc());
		values.put(ITEM_NAME, mItem.getItemName());
		values.put(ITEM_UNIT_OF_MEAS, mItem.getUnitofMeasure());
		values.put(ITEM_COST_PRICE, mItem.getcostPrice());
		values.put(ITEM_SELL_PRICE, mItem.getSellPrice());
		values.put(ITEM_DEPT_ID, mItem.getDeptId());
		values.put(ITEM_CAT, mItem.getCatId());
		values.put(ITEM_SUB_CAT, mItem.getSubCatId());
		values.put(ITEM_TAX_ID, mItem.getTaxId());
		values.put(ITEM_DIS_ID, mItem.getDiscountId());
		values.put(ITEM_TYPE_ID, mItem.getTypeId());
		values.put(ITEM_QTY_HAND, mItem.getQtyonHand());
		values.put(ITEM_STATUS, mItem.getStatus());
		values.put(ITEM_SUPP_NAME, mItem.getSuppName());
		values.put(ITEM_STYLE_ID, mItem.getStyleId());
		values.put(ITEM_SIZE_ID, mItem.getSizeId());
		values.put(ITEM_COLOR_ID, mItem.getColorId());
		values.put(ITEM_BRAND_ID, mItem.getBrandId());
		values.put(ITEM_SEASON_ID, mItem.getSeasonId());

		
		// The logged text shows the id inlined in quotes only for reading; the executed query
		// binds it through idArgs.
		logger.debug("SELECT "+ITEM_ID+" FROM Product where "+ITEM_ID+" = '"+mItem.getItemId()+"'");
		
		// Item id is bound as an argument instead of being spliced into the SQL
		String[] idArgs = {String.valueOf(mItem.getItemId())};
		
		Cursor mCursor = database.rawQuery("SELECT "+ITEM_ID+" FROM Product where "+ITEM_ID+" = ?", idArgs);

		logger.debug(" cursor length"+mCursor.getCount());
		
		
		 // Any count above zero chooses update, which rewrites every row with this ItemID. For
		 // example, saving id 42 when a row with id 42 exists updates that row, and saving id 43
		 // with no match inserts a new one.
		 if ((mCursor.getCount()) > 0){
			 mCursor.moveToFirst();
			 database.update("Product", values, ITEM_ID+" = ?" , idArgs);
			 logger.debug("Data updated");
			 }
		 else{
			 database.insert("Product", null, values);
			 logger.debug("Data added");
		 }
		 // The cursor is closed before the helper is closed so no open cursor outlives the
		 // database.
		 mCursor.close();
				
		logger.debug("Data successfully handled");
		
		close();
		
		
	}
	
/**
 * Same upsert as addEditItemInfo, applied to each element in order under one open and one close.
 * No transaction is begun here, so each insert or update stands on its own and earlier products
 * stay written if a later one throws.
 */
public void addEditItemInfoBulk(Product[] mItem) {
		
		open();
		
		// An empty array opens and closes the database with no writes; a null array throws
		// NullPointerException at length.
		for(int i=0; i<mItem.length; i++){
		// A fresh ContentValues per product keeps values from one element out of the next
		// element's row.
		ContentValues values = new ContentValues();
		
		values.put(ITEM_ID, mItem[i].getItemId());
		values.put(ITEM_UPC, mItem[i].getUpc());
		values.put(ITEM_NAME, mItem[i].getItemName());
		values.put(ITEM_UNIT_OF_MEAS, mItem[i].getUnitofMeasure());
		values.put(ITEM_COST_PRICE, mItem[i].getcostPrice());
		values.put(ITEM_SELL_PRICE, mItem[i].getSellPrice());
		values.put(ITEM_DEPT_ID, mItem[i].getDeptId());
		values.put(ITEM_CAT, mItem[i].getCatId());
		values.put(ITEM_SUB_CAT, mItem[i].getSubCatId());
		values.put(ITEM_TAX_ID, mItem[i].getTaxId());
		values.put(ITEM_DIS_ID, mItem[i].getDiscountId());
		values.put(ITEM_TYPE_ID, mItem[i].getTypeId());
		values.put(ITEM_QTY_HAND, mItem[i].getQtyonHand());
		values.put(ITEM_STATUS, mItem[i].getStatus());
		values.put(ITEM_SUPP_NAME, mItem[i].getSuppName());
		values.put(ITEM_STYLE_ID, mItem[i].getStyleId());
		values.put(ITEM_SIZE_ID, mItem[i].getSizeId());
		values.put(ITEM_COLOR_ID, mItem[i].getColorId());
		values.put(ITEM_BRAND_ID, mItem[i].getBrandId());
		values.put(ITEM_SEASON_ID, mItem[i].getSeasonId());
		
		logger.debug("SELECT "+ITEM_ID+" FROM Product where "+ITEM_ID+" = '"+mItem[i].getItemId()+"'");
		
		String[] idArgs = {String.valueOf(mItem[i].getItemId())};
		
		Cursor mCursor = database.rawQuery("SELECT "+ITEM_ID+" FROM Product where "+ITEM_ID+" = ?", idArgs);

		logger.debug(" cursor length"+mCursor.getCount());
		
          if ((mCursor.getCount()) > 0){
        	   mCursor.moveToFirst();
        	   database.update("Product", values, ITEM_ID+" = ?" , idArgs);
        	   logger.debug("Data updated");
        	   }
		 else{
			  database.insert("Product", null, values);
			  logger.debug("Data added");
		 }
          mCursor.close();
		}
		logger.debug("Data successfully handled");
		
		close();
		
		
	}

	
	/**
	 * Any exception from the delete is caught and only logged, so callers cannot tell whether rows
	 * were removed; close() runs in both cases.
	 */
	public void deleteAllData() {
		 
		open();
		
		 try{
				database.execSQL("delete from Product");
				logger.debug ("Data successfully Deleted");
			} catch (Exception e) {
				logger.debug( "Deletion problem in database");
			}
 
		close();

	}
	
	/**
	 * Returns null when no row matches; otherwise Product is built from a cursor that holds only
	 * the eight listed columns.
	 */
	public Product getItemData(String upcId){
		
		Product item = null;
		
		logger.debug("Type name");
		
		open();
		
		String[] cols = {ITEM_ID,ITEM_NAME,ITEM_DIS_ID,ITEM_TAX_ID,ITEM_SELL_PRICE,ITEM_COLOR_ID,ITEM_SIZE_ID,ITEM_QTY_HAND};
		
		// The UPC is matched with LIKE, so % and _ in upcId act as wildcards, and String.valueOf
		// turns a null upcId into the text "null".
		Cursor mCursor = database.query(true, "Product", cols, ITEM_UPC+" like ?",new String[]{String.valueOf(upcId)}, null, null, null, null);
		
		logger.debug(" "+mCursor.getCount());
		
		if ((mCursor.getCount()) > 0) {
			
			item = new Product(mCursor);
			
		}
		mCursor.close();
		close();
		
		return item;
	}
	
	
	
}
