/*
 * Keeps item name, quantity, date and barcode rows in an Items table keyed by a string itemId, and
 * lists every name with its quantity. The upsert reports through the shared static
 * Constants.recAddorEditVal whether it inserted or updated, so callers read that value after the
 * call. Most debug logging runs only when Constants.DEBUG is set.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.log.Logger;
import com.inventory.ui.Constants;

public class InventoryTable {

	private static Logger logger = Logger.getNewLogger(InventoryTable.class
			.getPackage() + InventoryTable.class.getSimpleName());

	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;

	public static String DEBUG = "InventoryTable";

	public InventoryTable(Context context) {
		dbHelper = new DatabaseStoreHandler(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Upserts a row in Items. The id is bound as an argument and compared with =, so only the row
	 * with exactly this itemId matches.
	 */
	public void addEditItemInfo(String itemId, String itemName, int itemQty,
			String itemDate, String itemBarcode) {
		open();
		ContentValues values = new ContentValues();

		values.put("itemId", itemId);
		values.put("itemName", itemName);
		values.put("itemQty", itemQty);
		values.put("itemDate", itemDate);
		values.put("itemBarcode", itemBarcode);

		if (Constants.DEBUG)
			logger.debug("SELECT itemId FROM Items where itemId=" + itemId);
		// String.valueOf on a null itemId yields the text "null", so the probe looks for that
		// literal rather than a NULL id.
		Cursor mCursor = database.rawQuery(
				"SELECT itemId FROM Items where itemId = ?",
				new String[] { String.valueOf(itemId) });

		if (Constants.DEBUG)
			logger.debug(" cursor length" + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			database.update("Items", values, "itemId = ?",
					new String[] { String.valueOf(itemId) });
			// 2 marks an edited record
			Constants.recAddorEditVal = 2;
			if (Constants.DEBUG)
				logger.debug("Data updated");
		} else {
			database.insert("Items", null, values);
			// 1 marks an added record
			Constants.recAddorEditVal = 1;
			if (Constants.DEBUG)
				logger.debug("Data added");
		}
		mCursor.close();
		if (Constants.DEBUG)
			logger.debug("Data successfully handled");
		close();
	}

	/**
	 * The catch logs without checking Constants.DEBUG, and the failure is not passed on to the
	 * caller.
	 */
	public void deleteAllData() {
		open();
		try {
			database.execSQL("delete from Items");

			if (Constants.DEBUG)
				logger.debug("Data successfully Deleted");
		} catch (Exception e) {
			logger.debug("Deletion problem in database");
		}
		close();
	}

	/**
	 * Returns null, not an empty array, when Items has no rows. A fresh cursor sits before the
	 * first row, so the moveToNext loop visits each row starting from the first. Because the query
	 * is distinct, two items both named "Pen" with quantity 5 yield a single entry.
	 */
	public String[][] getItemAndQtyData() {
		if (Constants.DEBUG)
			logger.debug("Getting complete data");
		open();
		String[] cols = new String[] { "itemName", "itemQty" };
		Cursor mCursor = database.query(true, "Items", cols, null, null, null,
				null, null, null);
		String[][] info = null;
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			int i = 0;
			info = new String[mCursor.getCount()][2];
			while (mCursor.moveToNext()) {
				info[i][0] = mCursor.getString(mCursor
						.getColumnIndex("itemName"));
				// Quantity is read as an int and stored as its decimal text, e.g. 12 becomes "12".
				info[i][1] = String.valueOf(mCursor.getInt(mCursor
						.getColumnIndex("itemQty")));
				logger.debug("ItemName : " + info[i][0] + "itemQty : "
						+ info[i][1]);
				i++;
			}
		}
		mCursor.close();
		close();

		return info;
	}

}
