/*
 * Persists Employee objects as rows of an Employee table and fetches single fields by numeric
 * EmployeeID. Writes copy six getters into ContentValues under the column constants, probe for the
 * id with a raw SELECT, then update or insert. Reads query one column and return it from the first
 * row, or an empty string when nothing matches. The password column receives whatever
 * getEmployeePassword() returns, with no change made here.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.Employee;
import com.inventory.log.Logger;

/**
 * Upserts and single-column lookups for the Employee table, keyed on EmployeeID. Each method
 * opens the database and closes it again before returning.
 */
public class EmployeeTable {

	/**
	 * The logger is named by joining Package.toString() and the simple class name with no
	 * separator between them.
	 */
	private static Logger logger = Logger.getNewLogger(EmployeeTable.class
			.getPackage() + EmployeeTable.class.getSimpleName());

	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;

	public static String DEBUG = "EmployeeTable";

	/**
	 * These names are used as ContentValues keys and inside SQL text, so they must match the
	 * Employee table's columns exactly.
	 */
	public static String EMP_ID = "EmployeeID";
	public static String EMP_NAME = "Name";
	public static String EMP_USRNAME = "UserName";
	public static String EMP_PASSWORD = "EncryptedPassword";
	public static String EMP_USERID = "UserId";
	public static String EMP_USERROLL = "UserRoll";

	public EmployeeTable(Context context) {
		dbHelper = new DatabaseStoreHandler(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Upsert keyed on EmployeeID. The id is spliced unquoted into both the probe and the update's
	 * WHERE, e.g. "EmployeeID = 42". A hit overwrites all six columns, while a miss inserts a new
	 * row.
	 */
	public void addEditItemInfo(Employee emp) {
		open();
		ContentValues values = new ContentValues();

		values.put(EMP_ID, emp.getEmployeeId());
		values.put(EMP_NAME, emp.getEmployeeName());
		values.put(EMP_USRNAME, emp.getEmployeeUserName());
		values.put(EMP_PASSWORD, emp.getEmployeePassword());
		values.put(EMP_USERID, emp.getEmployeeUserId());
		values.put(EMP_USERROLL, emp.getEmployeeUserRoll());

		logger.debug("SELECT " + EMP_ID + " FROM Employee" + " where " + EMP_ID
				+ " = " + emp.getEmployeeId());
		Cursor mCursor = database.rawQuery("SELECT " + EMP_ID
				+ " FROM Employee" + " where " + EMP_ID + " = "
				+ emp.getEmployeeId(), null);

		logger.debug(" cursor length" + mCursor.getCount());
		// A count above zero takes the update path even if several rows share the id, and update
		// then rewrites all of them.
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			database.update("Employee", values, EMP_ID + " = "
					+ emp.getEmployeeId(), null);
			logger.debug("Data updated");
		} else {
			database.insert("Employee", null, values);
			logger.debug("Data added");
		}
		mCursor.close();
		logger.debug("Data successfully handled");
		close();
	}

	/**
	 * Applies the same per-element upsert as addEditItemInfo under a single open/close. A repeated
	 * id in the array is inserted once and then updated by later entries, so the last one's values
	 * remain. A null element throws, and only the elements before it have been written.
	 */
	public void addEditItemInfoBulk(Employee[] emp) {
		open();
		for (int i = 0; i < emp.length; i++) {

			ContentValues values = new ContentValues();

			values.put(EMP_ID, emp[i].getEmployeeId());
			values.put(EMP_NAME, emp[i].getEmployeeName());
			values.put(EMP_USRNAME, emp[i].getEmployeeUserName());
			values.put(EMP_PASSWORD, emp[i].getEmployeePassword());
			values.put(EMP_USERID, emp[i].getEmployeeUserId());
			values.put(EMP_USERROLL, emp[i].getEmployeeUserRoll());

			logger.debug("SELECT " + EMP_ID + " FROM Employee" + " where "
					+ EMP_ID + " = " + emp[i].getEmployeeId());
			Cursor mCursor = database.rawQuery("SELECT " + EMP_ID
					+ " FROM Employee" + " where " + EMP_ID + " = "
					+ emp[i].getEmployeeId(), null);

			logger.debug(" cursor length" + mCursor.getCount());
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				database.update("Employee", values, EMP_ID + " = "
						+ emp[i].getEmployeeId(), null);
				logger.debug("Data updated");
			} else {
				database.insert("Employee", null, values);
				logger.debug("Data added");
			}
			mCursor.close();
		}
		logger.debug("Data successfully handled");
		close();
	}

	/**
	 * Exceptions from the delete are swallowed after logging; close() runs either way.
	 */
	public void deleteAllData() {
		open();
		try {
			database.execSQL("delete from Employee");
			logger.debug("Data successfully Deleted");
		} catch (Exception e) {
			logger.debug("Deletion problem in database");
		}
		close();
	}

	/**
	 * Returns an empty string when no employee has this id.
	 */
	public String getEmpName(int empId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { EMP_NAME };

		// With distinct=true and a one-column projection, duplicate names among matching rows come
		// back once; only the first row is used.
		Cursor mCursor = database.query(true, "Employee", cols, EMP_ID + " = "
				+ empId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(EMP_NAME));
			logger.debug("EmpNAme : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

	public String getUserName(int empId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { EMP_USRNAME };

		Cursor mCursor = database.query(true, "Employee", cols, EMP_ID + " = "
				+ empId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(EMP_USRNAME));
			logger.debug("usrName : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

	/**
	 * Unlike the other getters, this one logs only a fixed message and never the retrieved value.
	 */
	public String getUserPassword(int empId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { EMP_PASSWORD };

		Cursor mCursor = database.query(true, "Employee", cols, EMP_ID + " = "
				+ empId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(EMP_PASSWORD));
			logger.debug("usrPassword retrieved");
		}
		mCursor.close();
		close();
		return info;
	}

	/**
	 * UserId is returned through getString as text, whatever type the column holds, and as an
	 * empty string on a miss.
	 */
	public String getUserId(int empId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { EMP_USERID };

		Cursor mCursor = database.query(true, "Employee", cols, EMP_ID + " = "
				+ empId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(EMP_USERID));
			logger.debug("UsrId : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

	/**
	 * Returns the UserRoll text of the first matching row, or an empty string when the id is
	 * absent.
	 */
	public String getUserRoll(int empId) {
		String info = "";
		logger.debug("Type name");
		open();
		String[] cols = new String[] { EMP_USERROLL };

		Cursor mCursor = database.query(true, "Employee", cols, EMP_ID + " = "
				+ empId, null, null, null, null, null);
		logger.debug(" " + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			info = mCursor.getString(mCursor.getColumnIndex(EMP_USERROLL));
			logger.debug("UsrRoll : " + info);
		}
		mCursor.close();
		close();
		return info;
	}

}
