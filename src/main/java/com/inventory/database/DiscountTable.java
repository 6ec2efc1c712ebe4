/*
 * Stores Discount objects as rows of a Discount table and reads single fields back by numeric id.
 * The write methods copy the six Discount getters into ContentValues under the public column-name
 * constants. They then probe for an existing row with a SELECT on DiscountID and either update or
 * insert. The readers query one column and return its value from the first row. A lookup that
 * finds nothing returns an empty string, or 0 for the rate.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Discount;
import com.inventory.log.Logger;

/**
 * Upserts and single-column lookups for the Discount table, keyed on DiscountID. Each method
 * opens the database and closes it again before returning.
 */
public class DiscountTable {

	/**
	 * The logger name joins Package.toString(), which begins with the word "package", to the
	 * simple class name with no separator, giving "package com.inventory.databaseDiscountTable".
	 */
	private static Logger logger = Logger.getNewLogger(DiscountTable.class
			.getPackage() + DiscountTable.class.getSimpleName());

	/**
	 * Assigned only by open() and reassigned on each call, so code here must call open() before
	 * touching it.
	 */
	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;

	public static String DEBUG = "DiscountTable";

	/**
	 * These names serve both as ContentValues keys and as text spliced into SQL, so each must
	 * match the table's column exactly.
	 */
	public static String DISCOUNT_ID = "DiscountID";
	public static String DISCOUNT_DESCRIPTION = "Description";
	public static String DISCOUNT_RATE = "Rate";
	public static String DISCOUNT_TYPE = "DiscountType";
	public static String DISCOUNT_VALIDFROM = "ValidFrom";
	public static String DISCOUNT_VALIDTO = "ValidTo";

	public DiscountTable(Context context) {
		dbHelper = new DatabaseStoreHandler(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * If a row with this DiscountID exists, all six columns are overwritten; otherwise a new row
	 * is inserted. The id's string form goes into the SQL unquoted, so for id 7 the probe reads
	 * "SELECT DiscountID FROM Discount where DiscountID = 7" and the update uses "DiscountID = 7".
	 */
	public void addEditItemInfo(Discount disc) {
		open();
		ContentValues values = new ContentValues();

		values.put(DISCOUNT_ID, disc.getDiscountId());
		values.put(DISCOUNT_DESCRIPTION, disc.getDescription());
		values.put(DISCOUNT_RATE, disc.getRate());
		values.put(DISCOUNT_TYPE, disc.getDiscountType());
		values.put(DISCOUNT_VALIDFROM, disc.getValidFrom());
		values.put(DISCOUNT_VALIDTO, disc.getValidTo());

		logger.debug("SELECT " + DISCOUNT_ID + " FROM Discount" + " where "
				+ DISCOUNT_ID + " = " + disc.getDiscountId());
		Cursor mCursor = database.rawQuery("SELECT " + DISCOUNT_ID
				+ " FROM Discount" + " where " + DISCOUNT_ID + " = "
				+ disc.getDiscountId(), null);

		logger.debug(" cursor length" + mCursor.getCount());
		// Any match count above zero takes the update path, and the update rewrites every row
		// carrying that id.
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			database.update("Discount", values, DISCOUNT_ID + " = "
					+ disc.getDiscountId(), null);
			logger.debug("Data updated");
		} else {
			database.insert("Discount", null, values);
			logger.debug("Data added");
		}
		mCursor.close();
		logger.debug("Data successfully handled");
		close();
	}

	/**
	 * Runs the same probe-then-write step for each element, in array order, inside one open/close
	 * pair. If ids repeat, say two entries with id 3, the first inserts and the second finds that
	 * row and updates it, so the last entry's values remain. An empty array opens and closes
	 * without writing.
	 */
	public void addEditItemInfoBulk(Discount[] disc) {
		open();
		for (int i = 0; i < disc.length; i++) {
			ContentValues values = new ContentValues();

			values.put(DISCOUNT_ID, disc[i].getDiscountId());
			values.put(DISCOUNT_DESCRIPTION, disc[i].getDescription());
			values.put(DISCOUNT_RATE, disc[i].getRate());
			values.put(DISCOUNT_TYPE, disc[i].getDiscountType());
			values.put(DISCOUNT_VALIDFROM, disc[i].getValidFrom());
			values.put(DISCOUNT_VALIDTO, disc[i].getValidTo());

			logger.debug("SELECT " + DISCOUNT_ID + " FROM Discount" + " where "
					+ DISCOUNT_ID + " = " + disc[i].getDiscountId());
			Cursor mCursor = database.rawQuery("SELECT " + DISCOUNT_ID
					+ " FROM Discount" + " where " + DISCOUNT_ID + " = "
					+ disc[i].getDiscountId(), null);

			logger.debug(" cursor length" + mCursor.getCount());
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				database.update("Discount", values, DISCOUNT_ID + " = "
						+ disc[i].getDiscountId(), null);
				logger.debug("Data updated");
			} else {
				database.insert("Discount", null, values);
				logger.debug("Data added");
			}
			mCursor.close();

		}
		logger.debug("Data successfully handled");
		close();
	}

	/**
	 * Any exception from the delete is caught and only logged, so callers get no signal of
	 * failure; close() still runs afterwards.
	 */
	public void deleteAllData() {
		open();
		try {
			database.execSQL("delete from Discount");

			logger.debug("Data successfully Deleted");
		} catch (Exception e) {
			logger.debug("Deletion problem in database");
		}
		close();
	}

	/**
	 * Returns the description of the first matching row, or an empty string when no row has this
	 * id.
	 */
	public String getDescription(int discountId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { DISCOUNT_DESCRIPTION };

		// The int id is concatenated into the selection, e.g. "DiscountID = 12", and distinct=true
		// collapses identical descriptions among matching rows into one.
		Cursor mCursor = database.query(true, "Discount", cols, DISCOUNT_ID
				+ " = " + discountId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor
					.getColumnIndex(DISCOUNT_DESCRIPTION));
			logger.debug("Discount Description : " + info);
		}
		mCursor.close();
		close();

		return info;
	}

	/**
	 * Returns 0 when no row has this id, so a missing discount and a stored zero rate look the
	 * same to callers.
	 */
	public float getRate(int discountId) {
		float info = 0;
		logger.debug("Type name");
		open();
		String[] cols = new String[] { DISCOUNT_RATE };

		Cursor mCursor = database.query(true, "Discount", cols, DISCOUNT_ID
				+ " = " + discountId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getFloat(mCursor.getColumnIndex(DISCOUNT_RATE));
			logger.debug("Discount Description : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

	/**
	 * Returns the DiscountType text of the first matching row, or an empty string when no row has
	 * this id.
	 */
	public String getDicountType(int discountId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { DISCOUNT_TYPE };

		Cursor mCursor = database.query(true, "Discount", cols, DISCOUNT_ID
				+ " = " + discountId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(DISCOUNT_TYPE));
			logger.debug("Discount Description : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

	/**
	 * ValidFrom comes back as a string in whatever form it was stored; an empty string means no
	 * row has this id.
	 */
	public String getValidFrom(int discountId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { DISCOUNT_VALIDFROM };

		Cursor mCursor = database.query(true, "Discount", cols, DISCOUNT_ID
				+ " = " + discountId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(DISCOUNT_VALIDFROM));
			logger.debug("Discount Description : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

	/**
	 * Reads the ValidTo column the same way getValidFrom reads ValidFrom, with the same
	 * empty-string result on a miss.
	 */
	public String getValidTo(int discountId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { DISCOUNT_VALIDTO };

		Cursor mCursor = database.query(true, "Discount", cols, DISCOUNT_ID
				+ " = " + discountId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(DISCOUNT_VALIDTO));
			logger.debug("Discount Description : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

}
