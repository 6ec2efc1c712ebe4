/*
 * Defines the SQLite schema for the inventory app's local database and hands its creation and
 * rebuilding to Android's open-helper machinery. The constructor only records the file name and
 * schema version. The database is opened later, when a caller asks for a readable or writable
 * handle; the framework then runs onCreate for a missing file, or onUpgrade when the stored
 * version is lower than DATABASE_VERSION. Table and column names are public constants, so
 * table-access classes such as DepartmentTable build their queries from the same identifiers the
 * CREATE statements use. onUpgrade rebuilds by dropping each table and calling onCreate again, so
 * both methods must cover the same tables.
 */
package com.inventory.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.inventory.log.Logger;

public class DatabaseStoreHandler extends SQLiteOpenHelper {
	
	/**
	 * File name passed to the helper; changing it makes the next open start a fresh, empty
	 * database instead of reusing the existing file.
	 */
	private static String DATABASE_NAME = "inventoryManager.db";
	/**
	 * The framework compares this with the version stored in the database file; raising it, for
	 * example from 1 to 2, makes the next open call onUpgrade, which drops every table with all
	 * its rows before recreating them.
	 */
	private static int DATABASE_VERSION = 1;
	public static String DEBUG = DatabaseStoreHandler.class.getSimpleName();
	
	/**
	 * Every CREATE statement below is logged through this logger before it runs.
	 */
	private static Logger logger = Logger.getNewLogger("com.inventory.database.DatabaseStoreHandler");
	
	//tables
	public static final String TABLE_ITEMS = "Items";
	public static final String TABLE_SETTING = "Settings";
	public static final String TABLE_DEPARTMENT = "Department";
	public static final String TABLE_CATEGORY = "Category";
	public static final String TABLE_SUBCATEGORY = "SubCategory";
	public static final String TABLE_TYPE = "Type";
	public static final String TABLE_DISCOUNT = "Discount";
	public static final String TABLE_COUPON = "Coupon";
	public static final String TABLE_TAXTYPE = "Taxtype";
	public static final String TABLE_EMPLOYEE = "Employee";
	public static final String TABLE_PRODUCT = "Product";
	public static final String TABLE_VENDOR = "Vendor";
	public static final String TABLE_LAST_TRANSACTION_NUMBER = "LastTransactionNumber";
	public static final String TABLE_LAST_CUSTOMER_NUMBER = "LastCustomerNumber";
	public static final String TABLE_PAYMENT_TYPE = "PaymentType";
	public static final String TABLE_CREDIT = "Credit";
	public static final String TABLE_GIFT = "Gift";
	public static final String TABLE_DWOLLA = "Dwolla";
	public static final String TABLE_RIGHTS = "Rights"; 
	public static final String TABLE_FUNCTIONS = "Functions";
	public static final String TABLE_ROLE = "Role";
	public static final String TABLE_ACCESS_RIGHTS_USER = "AccessRightsUser";
	public static final String TABLE_ACCESS_RIGHTS = "AccessRights";
	public static final String TABLE_PROJECT = "Projects";
	public static final String TABLE_SCANNED_PRODUCT = "ScanProduct";
	public static final String TABLE_VENUE = "Venue";
	
	//items table
	public static final String ITEM_ID = "itemId";
	public static final String ITEM_NAME = "itemName";
	public static final String ITEM_QTY = "itemQty";
	public static final String ITEM_DATE = "itemDate";
	public static final String ITEM_BARCODE = "itemBarcode";
	
	/**
	 * Surrogate key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in every table except
	 * Projects; domain ids such as DeptID are separate columns with no UNIQUE constraint, which is
	 * why callers must check for an existing row before inserting.
	 */
	public static final String KEY_ID = "id";
	
	//settings table
	public static final String SETTING_NAME = "AppSettingName";
	/**
	 * Settings are stored as name/value text pairs keyed only by KEY_ID, so the schema itself
	 * allows two rows with the same setting name.
	 */
	public static final String SETTING_VALUE = "AppSettingValue";
		
	

	
	/**
	 * A null cursor factory selects the default cursor; constructing the helper does not touch the
	 * disk until a database handle is requested.
	 */
	public DatabaseStoreHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Runs once, when a handle is first requested and no database file exists; the framework wraps
	 * this call in a transaction, so if any execSQL throws, none of the tables created before it
	 * are kept.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// ITEM_ID is declared as "Text", which SQLite reads case-insensitively as TEXT affinity,
		// the same as the other text columns.
		String CREATE_ITEMS_TABLE = "CREATE TABLE " + TABLE_ITEMS + "("
			+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
			+ ITEM_ID + " Text, "
			+ ITEM_NAME + " TEXT,"
			+ ITEM_QTY + " INTEGER,"
			+ ITEM_DATE + " TEXT,"
			+ ITEM_BARCODE + " TEXT"+ ")";
		
		logger.debug("create table "+CREATE_ITEMS_TABLE);
		db.execSQL(CREATE_ITEMS_TABLE);
		logger.debug("Item table created");
		
		String CREATE_SETTING_TABLE = "CREATE TABLE " + TABLE_SETTING + "("
			+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
			+ SETTING_NAME + " Text, "
			+ SETTING_VALUE + " TEXT"+ ")";
		
		logger.debug("create table "+CREATE_SETTING_TABLE);
		db.execSQL(CREATE_SETTING_TABLE);
		logger.debug("setting table created");
		
		// Department, Category, SubCategory and Type share one shape: surrogate id, integer domain
		// id and name. These literals must match the constants that table-access classes use; for
		// example, DepartmentTable expects "DeptID" and "DepartmentName".
		String CREATE_DEPARTMENT_TABLE = "CREATE TABLE " + TABLE_DEPARTMENT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "DeptID INTEGER, "
				+ "DepartmentName TEXT"+ ")";
		
		logger.debug("create table "+CREATE_DEPARTMENT_TABLE);
		db.execSQL(CREATE_DEPARTMENT_TABLE);
		logger.debug("Department table created");
		
		String CREATE_CATEGORY_TABLE = "CREATE TABLE " + TABLE_CATEGORY + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "CatID INTEGER, "
				+ "CategoryName TEXT"+ ")";
		
		logger.debug("create table "+CREATE_CATEGORY_TABLE);
		db.execSQL(CREATE_CATEGORY_TABLE);
		logger.debug("Category table created");
		
		String CREATE_SUBCATEGORY_TABLE = "CREATE TABLE " + TABLE_SUBCATEGORY + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "SubCatID INTEGER, "
				+ "SubCategoryName TEXT"+ ")";
		
		logger.debug("create table "+CREATE_SUBCATEGORY_TABLE);
		db.execSQL(CREATE_SUBCATEGORY_TABLE);
		logger.debug("SubCategory table created");
		
		String CREATE_TYPE_TABLE = "CREATE TABLE " + TABLE_TYPE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "TypeID INTEGER, "
				+ "TypeName TEXT"+ ")";
		
		logger.debug("create table "+CREATE_TYPE_TABLE);
		db.execSQL(CREATE_TYPE_TABLE);
		logger.debug("Type table created");
		
		// FLOAT columns get REAL affinity in SQLite, so rates and amounts are stored as binary
		// floating point; ValidFrom and ValidTo are plain TEXT with no date format enforced.
		String CREATE_DISCOUNT_TABLE = "CREATE TABLE " + TABLE_DISCOUNT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "DiscountID INTEGER, "
				+ "Description TEXT, "
				+ "Rate FLOAT, "
				+ "DiscountType INTEGER, "
				+ "ValidFrom TEXT, "
				+ "ValidTo TEXT"+ ")";
		
		logger.debug("create table "+CREATE_DISCOUNT_TABLE);
		db.execSQL(CREATE_DISCOUNT_TABLE);
		logger.debug("Discount table created");
		
		String CREATE_COUPON_TABLE = "CREATE TABLE " + TABLE_COUPON + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "CouponID INTEGER, "
				+ "Description TEXT, "
				+ "Amount FLOAT, "
				+ "ValidFrom TEXT, "
				+ "ValidTo TEXT, "
				+ "ItemOnly TEXT, "
				+ "GeneralPurpose TEXT, "
				+ "Repeats TEXT, "
				+ "RepeatsOn TEXT, "
				+ "Summary TEXT"+ ")";
		
		logger.debug("create table "+CREATE_COUPON_TABLE);
		db.execSQL(CREATE_COUPON_TABLE);
		logger.debug("Coupon table created");
		
		String CREATE_TAXTYPE_TABLE = "CREATE TABLE " + TABLE_TAXTYPE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "TaxID INTEGER, "
				+ "Description TEXT, "
				+ "TaxRate1 FLOAT, "
				+ "TaxRate2 FLOAT, "
				+ "Dependent TEXT, "
				+ "MinTaxable FLOAT, "
				+ "MinTaxable2 FLOAT"+ ")";
		
		logger.debug("create table "+CREATE_TAXTYPE_TABLE);
		db.execSQL(CREATE_TAXTYPE_TABLE);
		logger.debug("TaxType table created");
		
		String CREATE_EMPLOYEE_TABLE = "CREATE TABLE " + TABLE_EMPLOYEE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "EmployeeID INTEGER, "
				+ "Name TEXT, "
				+ "UserName TEXT, "
				+ "EncryptedPassword TEXT, "
				+ "UserId TEXT, "
				+ "UserRoll TEXT"+ ")";
		
		logger.debug("create table "+CREATE_EMPLOYEE_TABLE);
		db.execSQL(CREATE_EMPLOYEE_TABLE);
		logger.debug("Employee table created");
		
		// Product refers to departments, categories, taxes, discounts and types only through
		// integer id columns with no FOREIGN KEY clauses, so the schema does not check that a
		// referenced row exists.
		String CREATE_PRODUCT_TABLE = "CREATE TABLE " + TABLE_PRODUCT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "ItemID TEXT, "
				+ "UPC TEXT, "
				+ "Name TEXT, "
				+ "UnitOfMeasure TEXT, "
				+ "CostPrice FLOAT, "
				+ "SellingPrice FLOAT, "
				+ "DepartmentID INTEGER, "
				+ "CategoryID INTEGER, "
				+ "SubCategoryID INTEGER, "
				+ "Summary TEXT,  "
				+ "TaxID INTEGER, "
				+ "DiscountID INTEGER, "
				+ "TypeID INTEGER, "
				+ "QuantityOnHand INTEGER, "
				+ "Status TEXT, "
				+ "SupplierName TEXT, "
				+ "Styleid INTEGER, "
				+ "Sizeid INTEGER, "
				+ "Colorid INTEGER, "
				+ "Brandid INTEGER, "
				+ "Seasonid INTEGER"+ ")";
		
		logger.debug("create table "+CREATE_PRODUCT_TABLE);
		db.execSQL(CREATE_PRODUCT_TABLE);
		logger.debug("Product table created");
		
		String CREATE_VENDOR_TABLE = "CREATE TABLE " + TABLE_VENDOR + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "VendorID INTEGER, "
				+ "VendorCode TEXT, "
				+ "Name TEXT"+ ")";
		
		logger.debug("create table "+CREATE_VENDOR_TABLE);
		db.execSQL(CREATE_VENDOR_TABLE);
		
		// Counters live as integer columns of a row keyed by id; onCreate inserts no row, so
		// readers find an empty table until something writes one.
		String CREATE_LAST_TRANSACTION_NUMBER_TABLE = "CREATE TABLE " + TABLE_LAST_TRANSACTION_NUMBER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "LastSaleTransactionNumber INTEGER, "
				+ "Last_Refund_Transaction_Number INTEGER, "
				+ "LastExchangeTransactionNumber INTEGER"
				+ ")";
		
		logger.debug("create table "+CREATE_LAST_TRANSACTION_NUMBER_TABLE);
		db.execSQL(CREATE_LAST_TRANSACTION_NUMBER_TABLE);
		
		String CREATE_LAST_CUSTOMER_TABLE = "CREATE TABLE " + TABLE_LAST_CUSTOMER_NUMBER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "LastCustomerNumber INTEGER"
				+ ")";
		
		logger.debug("create table "+CREATE_LAST_CUSTOMER_TABLE);
		db.execSQL(CREATE_LAST_CUSTOMER_TABLE);
		
		String CREATE_PAYMENT_TYPE_TABLE = "CREATE TABLE " + TABLE_PAYMENT_TYPE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "PaymentTypeId INTEGER, "
				+ "PaymentType TEXT"+ ")";
		
		logger.debug("create table "+CREATE_PAYMENT_TYPE_TABLE);
		db.execSQL(CREATE_PAYMENT_TYPE_TABLE);
		
		String CREATE_CREDIT_TABLE = "CREATE TABLE " + TABLE_CREDIT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "Whitelistid INTEGER, "
				+ "username TEXT, "
				+ "password TEXT"+ ")";
		
		logger.debug("create table "+CREATE_CREDIT_TABLE);
		db.execSQL(CREATE_CREDIT_TABLE);
		
		String CREATE_GIFT_TABLE = "CREATE TABLE " + TABLE_GIFT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "GiftType INTEGER, "
				+ "MerchantId INTEGER, "
				+ "TerminalID INTEGER"+ ")";
		
		logger.debug("create table "+CREATE_GIFT_TABLE);
		db.execSQL(CREATE_GIFT_TABLE);
		
		String CREATE_DWOLLA_TABLE = "CREATE TABLE " + TABLE_DWOLLA + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "DwollaAccesstoken TEXT"+ ")";
		
		logger.debug("create table "+CREATE_DWOLLA_TABLE);
		db.execSQL(CREATE_DWOLLA_TABLE);
		
		String CREATE_RIGHTS_TABLE = "CREATE TABLE " + TABLE_RIGHTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "RightID INTEGER, "
				+ "Description TEXT"+ ")";
		
		logger.debug("create table "+CREATE_RIGHTS_TABLE);
		db.execSQL(CREATE_RIGHTS_TABLE);
		
		String CREATE_FUNCTION_TABLE = "CREATE TABLE " + TABLE_FUNCTIONS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "FunctionID INTEGER, "
				+ "Name TEXT, "
				+ "Module TEXT"+ ")";
		
		logger.debug("create table "+CREATE_FUNCTION_TABLE);
		db.execSQL(CREATE_FUNCTION_TABLE);
		
		String CREATE_ROLE_TABLE = "CREATE TABLE " + TABLE_ROLE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "RoleId INTEGER, "
				+ "Name TEXT"+ ")";
					
		logger.debug("create table "+CREATE_ROLE_TABLE);
		db.execSQL(CREATE_ROLE_TABLE);
		
		String CREATE_ACCESS_RIGHTS_TABLE = "CREATE TABLE " + TABLE_ACCESS_RIGHTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "RoleId INTEGER, "
				+ "FunctionId INTEGER, "
				+ "RightId INTEGER"+  ")";
					
		logger.debug("create table "+CREATE_ACCESS_RIGHTS_TABLE);
		db.execSQL(CREATE_ACCESS_RIGHTS_TABLE);
		
		String CREATE_ACCESS_RIGHTS_USER_TABLE = "CREATE TABLE " + TABLE_ACCESS_RIGHTS_USER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "UserId INTEGER, "
				+ "RoleId INTEGER, "
				+ "FunctionId INTEGER, "
				+ "RightId INTEGER"+  ")";
					
		logger.debug("create table "+CREATE_ACCESS_RIGHTS_USER_TABLE);
		db.execSQL(CREATE_ACCESS_RIGHTS_USER_TABLE);
		
		// Projects is the one table keyed by ProjId instead of KEY_ID, so code that selects or
		// deletes by "id" on other tables cannot reuse that column name here.
		String CREATE_PROJECT_TABLE = "CREATE TABLE " + TABLE_PROJECT + "("
				+ "ProjId INTEGER PRIMARY KEY autoincrement,"
				+ "ProjName TEXT, "
				+ "LocType INTEGER, "
				+ "Location TEXT, "
				+ "ReconcileType INTEGER, "
				+ "Date TEXT, "
				+ "Initiated INTEGER, "
				+ "TransactionNumber TEXT"+  ")";
					
		logger.debug("create table "+CREATE_PROJECT_TABLE);
		db.execSQL(CREATE_PROJECT_TABLE);
		
		// Each scanned row carries an integer ProjId column named like the Projects key; UPC is
		// TEXT, so codes with leading zeros keep them.
		String CREATE_SCANNED_PRODUCT_TABLE = "CREATE TABLE " + TABLE_SCANNED_PRODUCT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "ProjId INTEGER, "
				+ "UPC TEXT, "
				+ "Qty INTEGER, "
				+ "Size INTEGER, "
				+ "Color INTEGER, "
				+ "Price FLOAT, "
				+ "title TEXT"+  ")";
					
		logger.debug("create table "+CREATE_SCANNED_PRODUCT_TABLE);
		db.execSQL(CREATE_SCANNED_PRODUCT_TABLE);
		
		String CREATE_VENUE_TABLE = "CREATE TABLE " + TABLE_VENUE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ "VenueId INTEGER, "
				+ "Name TEXT"+  ")";
					
		logger.debug("create table "+CREATE_VENUE_TABLE);
		db.execSQL(CREATE_VENUE_TABLE);
		
		logger.debug("All table created successfuly ");
	}

	/**
	 * oldVersion and newVersion are not consulted: any upgrade drops every table, losing its rows,
	 * and onCreate recreates the current schema. IF EXISTS keeps a drop from failing on a table
	 * that the stored schema never had.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTING);
		// These 24 names plus Items and Settings cover all 26 tables created in onCreate; a table
		// added there must also be added here, or its CREATE TABLE fails during upgrade because
		// the table still exists.
		for (String table : new String[] { TABLE_DEPARTMENT, TABLE_CATEGORY, TABLE_SUBCATEGORY, TABLE_TYPE,
				TABLE_DISCOUNT, TABLE_COUPON, TABLE_TAXTYPE, TABLE_EMPLOYEE, TABLE_PRODUCT, TABLE_VENDOR,
				TABLE_LAST_TRANSACTION_NUMBER, TABLE_LAST_CUSTOMER_NUMBER, TABLE_PAYMENT_TYPE, TABLE_CREDIT,
				TABLE_GIFT, TABLE_DWOLLA, TABLE_RIGHTS, TABLE_FUNCTIONS, TABLE_ROLE, TABLE_ACCESS_RIGHTS,
				TABLE_ACCESS_RIGHTS_USER, TABLE_PROJECT, TABLE_SCANNED_PRODUCT, TABLE_VENUE })
			db.execSQL("DROP TABLE IF EXISTS " + table);
		// Runs inside the same framework transaction as the drops, so a failure while recreating
		// rolls the drops back and leaves the old schema in place.
		onCreate(db);
	}

}
