/*
 * Keeps settings as text rows in apptable of RetailCloud.db, one WalletInfo key per WalletValue.
 * initialize saves the context and creates the table, and every later call opens through
 * openDatabase, runs its statement and closes. Values are written through String.valueOf, so true
 * and 2 come back as "true" and "2".
 */
package com.inventory.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.log.Logger;

/**
 * Key/value settings kept in apptable, with WalletInfo as the key and WalletValue as the text
 * value. Every call opens and closes the database itself; the services read it from their
 * background threads, so the calls that share mDb take turns.
 */
public class AppStore {
	private static Logger logger = Logger.getNewLogger("com.inventory.database.AppStore");

	public static final String FALSE = "false";
	public static final String TRUE = "true";

	public static final String RAPID_SCAN = "RAPID_SCAN";
	public static final String DEFAULT_QUANTITY = "DEFAULT_QUANTITY";
	public static final String DECIMAL_PLACES = "DECIMAL_PLACES";

	public static final String AUTHENTICATION_KEY = "AUTHENTICATION_KEY";
	public static final String REGISTATION_COMPLETED = "REGISTATION_COMPLETED";
	public static final String DATA_SYNC_COMPLETED = "DATA_SYNC_COMPLETED";

	public static final String REGISTER_ID = "REGISTER_ID";
	public static final String SUPERVISOR_VALIDATION_REQUIRED = "SUPERVISOR_VALIDATION_REQUIRED";
	
	public static final int DATABASE_VERSION = 1;
	
	public static final String TABLE_NAME = "apptable";
	
	/**
	 * A single shared handle, replaced on each open; the synchronized static methods use it one
	 * call at a time.
	 */
	private static SQLiteDatabase mDb = null;
	
	public static final String DATABASE_NAME = "RetailCloud.db";
	
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (WalletInfo VARCHAR, WalletValue VARCHAR)";
	
	private static final String INSERT = "insert into " + TABLE_NAME;
	private static final String UPDATE = "update " + TABLE_NAME;

	private static AppStore APP_STORE = new AppStore();

	private static Context mCtx = null;

	private static boolean patchRegistration = false;

	public static boolean isServerPatched() {
		return patchRegistration;
	}

	/**
	 * delete is the only instance method, so it is reached through this shared instance.
	 */
	public synchronized static AppStore getInstance() {
		return APP_STORE;
	}

	/**
	 * Any failure while creating the table becomes an SQLException, and the database is closed on
	 * both paths.
	 */
	public synchronized static void initialize(Context ctx) {
		mCtx = ctx;

		try {
			createDatabase();
		} catch (Exception e) {
			closeDatabase();
			throw new SQLException("Could not create database");
		} finally {
			closeDatabase();
		}
	}
	
	/**
	 * CREATE TABLE IF NOT EXISTS does nothing when the table is already there, so running it on
	 * every open keeps existing rows.
	 */
	private static void openDatabase() throws SQLException {
		mDb = mCtx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		mDb.execSQL(TABLE_CREATE);
	}
	
	
	private static void closeDatabase() throws SQLException {
		if (mDb != null)
			mDb.close();
	}

	private static void createDatabase() throws SQLException {
		try {
			mDb = mCtx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			mDb.execSQL(TABLE_CREATE);
		} catch (Exception e) {
			closeDatabase();
			throw new SQLException("Could not create database");
		} finally {
			closeDatabase();
		}
	}
	
	public synchronized static void deleteAll() {
		openDatabase();
		mDb.delete(TABLE_NAME, null, null);
		closeDatabase();
	}

	/**
	 * Works as an upsert: if the key exists its rows are updated, otherwise one row is inserted.
	 * Exceptions are only logged, and the result is false in every case, so the return value says
	 * nothing about success.
	 */
	public synchronized static boolean setValue(String name, Object value) {

		String sqlStmnt = "";

		try {
			openDatabase();

			Cursor c = mDb.rawQuery("Select WalletInfo from " + TABLE_NAME + " where WalletInfo = ?", new String[] { String.valueOf(name) });
			Object[] bindArgs;
			if (!c.moveToFirst()) {
				sqlStmnt = INSERT + " values(?,?)";
				bindArgs = new Object[] { String.valueOf(name), String.valueOf(value) };
			} else {
				// Every row carrying this key is updated.
				sqlStmnt = UPDATE + " set WalletInfo = ?, WalletValue = ? where WalletInfo = ?";
				bindArgs = new Object[] { String.valueOf(name), String.valueOf(value), String.valueOf(name) };
			}

			if (sqlStmnt != null) {
				logger.debug("AppStore: setValue: Executing sqlStmnt");
				mDb.execSQL(sqlStmnt, bindArgs);
			}

			c.close();

		} catch (Exception e) {
			logger.debug("setvalue===>>>" + e.toString());
		}

		closeDatabase();
		return false;
	}

	/**
	 * Returns an empty string when the key is absent, otherwise the value of the first matching
	 * row. Database exceptions are not caught here.
	 */
	public synchronized static String getValue(String name) {
		String val = "";
		openDatabase();

		Cursor c = mDb.rawQuery("Select WalletValue from " + TABLE_NAME + " where WalletInfo = ?", new String[] { String.valueOf(name) });
		if (c.moveToFirst()) {
			val = c.getString(0);
		}
		c.close();
		closeDatabase();
		logger.debug("AppStore  getValue  ===========  " + name);
		return val;
	}

	/**
	 * Removes every row with this key and returns false in every case.
	 */
	public boolean delete(String name) {

		openDatabase();

		String sqlStmnt = "Delete from " + TABLE_NAME + " where WalletInfo = ?";
		mDb.execSQL(sqlStmnt, new Object[] { String.valueOf(name) });

		closeDatabase();

		return false;
	}

	/**
	 * Unlike getValue, returns null when the key is absent.
	 */
	public synchronized static Object getObject(String name) {
		String val = null;

		openDatabase();

		Cursor c = mDb.rawQuery("Select WalletValue from " + TABLE_NAME + " where WalletInfo = ?", new String[] { String.valueOf(name) });

		if (c.moveToFirst()) {
			val = c.getString(0);
		}

		c.close();

		closeDatabase();
		return val;
	}
	
	
	/**
	 * Only reruns initialize, so existing rows stay as they were.
	 */
	public static void resetValues(Context context){
			initialize(context);
	}
	
}
