/*
 * Stores and reads coupon records in a SQLite table named Coupon, using a helper object created
 * once per instance. Each public operation opens the database itself, does its work, closes its
 * cursor and then closes the helper before returning, so callers need not call open or close
 * around them. Writes are upserts: the coupon id is looked up first, and the row is updated if one
 * exists or inserted otherwise. Reads fetch a single column for one coupon id and return an empty
 * string, or zero for the amount, when no row matches.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Coupon;
import com.inventory.log.Logger;

public class CouponTable {

	/**
	 * The name joins the Package object's text form, which starts with "package ", to the simple
	 * class name, giving "package com.inventory.databaseCouponTable".
	 */
	private static Logger logger=Logger.getNewLogger(CouponTable.class.getPackage()+CouponTable.class.getSimpleName());
	public static String DEBUG="CouponTable";
	// Coupon table columns

		public static String COUPON_ID             = "CouponId";
		public static String COUPON_DESCRIPTION      = "Description";
		public static String COUPON_AMOUNT         = "Amount";
		public static String COUPON_VALIDFROM     = "ValidFrom";
		public static String COUPON_VALIDTO        = "ValidTo";
		public static String COUPON_ITEMONLY        = "ItemOnly";
		public static String COUPON_GENERAL_PURPOSE    = "GeneralPurpose";
		public static String COUPON_REPEATS        = "Repeats";
		public static String COUPON_REPEATSON        = "RepeatsOn";
		public static String COUPON_SUMMARY        = "Summary";

		// DB Handler
		private DatabaseStoreHandler dbHelper;

		// Database fields
		private SQLiteDatabase database;

		/**
		 * Only builds the helper; no database handle exists until open() runs.
		 */
		public CouponTable(Context context) {
			dbHelper = new DatabaseStoreHandler(context); 
		}

		/**
		 * Sets the shared database field that every query and write below reads, which is why each
		 * of them calls open() before touching it.
		 */
		public void open() throws SQLException {
			database = dbHelper.getWritableDatabase();
		}

		/**
		 * Closes through the helper; the database field still holds the old reference afterwards,
		 * so it must not be used until open() runs again.
		 */
		public void close() {
			dbHelper.close();
		}

		/**
		 * All ten columns are filled from the coupon before the existence check, so the same
		 * values serve for either the update or the insert branch.
		 */
		public void addEditItemInfo(Coupon coupon){
			open();
			ContentValues values = new ContentValues();
			values.put(COUPON_ID, coupon.getCouponId());
			values.put(COUPON_DESCRIPTION, coupon.getDescription());
			values.put(COUPON_AMOUNT, coupon.getAmount());
			values.put(COUPON_VALIDFROM , coupon.getValidFrom());
			values.put(COUPON_VALIDTO, coupon.getValidTo());
			values.put(COUPON_ITEMONLY, coupon.getItemOnly());
			values.put(COUPON_GENERAL_PURPOSE, coupon.getGenPurpose());
			values.put(COUPON_REPEATS, coupon.getRepeate());
			values.put(COUPON_REPEATSON, coupon.getRepeatesOn());
			values.put(COUPON_SUMMARY, coupon.getSummary());

			logger.debug("SELECT "+COUPON_ID+" FROM Coupon where "+COUPON_ID+" = "+coupon.getCouponId());
			// The id is put into the SQL as text, so an id of 7 gives "SELECT CouponId FROM Coupon
			// where CouponId = 7"; a count above zero means a row with that id already exists.
			Cursor mCursor = database.rawQuery("SELECT "+COUPON_ID+" FROM Coupon where "+COUPON_ID+" = "+coupon.getCouponId(), null);
			logger.debug(" cursor length"+mCursor.getCount());
			if(mCursor.getCount()>0){
				mCursor.moveToFirst();
				// The where clause matches every row with this id and overwrites all ten columns,
				// including the id with its own value.
				database.update("Coupon", values, COUPON_ID+" = "+coupon.getCouponId(), null);
				logger.debug("Data updated");
			}else{
				database.insert("Coupon", null, values);	
				logger.debug("Data added");
			}
			// The cursor is closed before close() so it is released while the database is still
			// open.
			mCursor.close();

			logger.debug("Data successfully handled");

			close();
		}

		/**
		 * Opens and closes once for the whole array instead of once per coupon. Each element is
		 * checked against the table separately, so if the same id appears twice, the first copy is
		 * inserted and the second finds that row and updates it. An empty array just opens and
		 * closes.
		 */
		public void addEditItemInfoBulk(Coupon[] coupon){
			open();
			for(int i=0;i<coupon.length;i++) {
				ContentValues values = new ContentValues();
				values.put(COUPON_ID, coupon[i].getCouponId());
				values.put(COUPON_DESCRIPTION, coupon[i].getDescription());
				values.put(COUPON_AMOUNT, coupon[i].getAmount());
				values.put(COUPON_VALIDFROM , coupon[i].getValidFrom());
				values.put(COUPON_VALIDTO, coupon[i].getValidTo());
				values.put(COUPON_ITEMONLY, coupon[i].getItemOnly());
				values.put(COUPON_GENERAL_PURPOSE, coupon[i].getGenPurpose());
				values.put(COUPON_REPEATS, coupon[i].getRepeate());
				values.put(COUPON_REPEATSON, coupon[i].getRepeatesOn());
				values.put(COUPON_SUMMARY, coupon[i].getSummary());
	
				logger.debug("SELECT "+COUPON_ID+" FROM Coupon where "+COUPON_ID+" = "+coupon[i].getCouponId());
				Cursor mCursor = database.rawQuery("SELECT "+COUPON_ID+" FROM Coupon where "+COUPON_ID+" = "+coupon[i].getCouponId(), null);
				logger.debug(" cursor length"+mCursor.getCount());
				if(mCursor.getCount()>0){
					mCursor.moveToFirst();
					database.update("Coupon", values, COUPON_ID+" = "+coupon[i].getCouponId(), null);
					logger.debug("Data updated");
				}else{
					database.insert("Coupon", null, values);	
					logger.debug("Data added");
				}
				mCursor.close();
			}
			logger.debug("Data successfully handled");

			close();
		}

		/**
		 * Any exception from the delete is caught and logged, so close() still runs afterwards.
		 */
		public void deleteAllData() {
			open();
			try {
				database.execSQL("delete from Coupon");
				logger.debug("Data successfully Deleted");
			} catch (Exception e) {
				logger.debug("Deletion problem in database" );
			}
			close();
		}

		/**
		 * Runs a distinct query for one column. SQLite matches column names without regard to
		 * case, so "CouponID" finds the CouponId column. If no row matches, the empty string is
		 * returned; if several rows match, the value from the first row the cursor returns is
		 * used.
		 */
		public String getDescription(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_DESCRIPTION;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_DESCRIPTION));
				logger.debug("Discount Description : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Reads the column with getFloat, so a stored value is converted to float; a missing
		 * coupon gives 0, the same result as a stored amount of zero.
		 */
		public float getAmount(int coupId){
			float value = 0;
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_AMOUNT;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getFloat(mCursor.getColumnIndex(COUPON_AMOUNT));
				logger.debug("Amount : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Returns the stored ValidFrom text unchanged, or an empty string when the id has no row.
		 */
		public String getValidFrom(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_VALIDFROM;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_VALIDFROM));
				logger.debug("valid from : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Same lookup as getValidFrom, but for the ValidTo column.
		 */
		public String getValidTo(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_VALIDTO;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_VALIDTO));
				logger.debug("Valid to : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * The ItemOnly value is read back as a string, whatever type it was stored as.
		 */
		public String getItemOnly(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_ITEMONLY;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_ITEMONLY));
				logger.debug("Item Only : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Reads the GeneralPurpose column as a string for one coupon, with an empty string when no
		 * row matches.
		 */
		public String getGenPurpose(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_GENERAL_PURPOSE;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_GENERAL_PURPOSE));
				logger.debug("GeneralPurpose : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Returns the Repeats column as a string, or an empty string when no row matches.
		 */
		public String getRepeats(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_REPEATS;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_REPEATS));
				logger.debug("GeneralPurpose : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Returns the RepeatsOn column as a string, or an empty string when no row matches.
		 */
		public String getRepeatsOn(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_REPEATSON;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_REPEATSON));
				logger.debug("GeneralPurpose : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		/**
		 * Last of the single-column readers; like the others it opens and closes the helper around
		 * one query, so reading several fields of one coupon costs one open and close per field.
		 */
		public String getSummary(int coupId){
			String value = "";
			String[] cols = new String[1];
			logger.debug("Type name");
			open();
			cols[0] = COUPON_SUMMARY;
			 
			Cursor mCursor = database.query(true, "Coupon", cols,
					"CouponID =" + coupId, null, null, null, null, null);
			logger.debug(" "+mCursor.getCount());
			if (mCursor.getCount() > 0){
				mCursor.moveToFirst();
				value = mCursor.getString(mCursor.getColumnIndex(COUPON_SUMMARY));
				logger.debug("GeneralPurpose : "+value);
			}
			mCursor.close();
			close();
			return value;
		}
		
		
}
