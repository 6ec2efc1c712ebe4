/*
 * Keeps tax type records in the Taxtype table, keyed by TaxID: a description, two rates, a
 * dependent value and two minimum taxable amounts. The writers upsert by that id, one record or a
 * whole array at a time. Each reader fetches a single column for one id and returns 0.0f or an
 * empty string when the id is absent, so a missing tax type reads like a zero rate. Every method
 * opens and closes the database itself, so reading several fields of one tax type costs one open
 * and close per getter.
 */
package com.inventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.inventory.elements.TaxType;
import com.inventory.log.Logger;

public class TaxTypeTable {

	private static Logger logger = Logger.getNewLogger(TaxTypeTable.class.getPackage() + TaxTypeTable.class.getSimpleName());
	public static String DEBUG ="TaxTypeTable";
	/**
	 * Column names of Taxtype. The rates and minimum amounts are read back with getFloat, and
	 * Description and Dependent with getString.
	 */
	public static String TAXTYPE_ID ="TaxID";
	public static String TAXTYPE_DESCRIPTION ="Description";
	public static String TAXTYPE_TAXRATE1 ="TaxRate1";
	public static String TAXTYPE_TAXRATE2 ="TaxRate2";
	public static String TAXTYPE_DEPENDENT ="Dependent";
	public static String TAXTYPE_MINTAXABLE ="MinTaxable";
	public static String TAXTYPE_MINTAXABLE2 ="MinTaxable2";
	
	
	private SQLiteDatabase database;
	private DatabaseStoreHandler dbHelper;
    
  public TaxTypeTable(Context context) {
	  dbHelper = new DatabaseStoreHandler(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

 
  /**
   * Upserts one record: when a row with this TaxID exists, all seven columns of every matching row
   * are overwritten; otherwise a new row is inserted.
   */
  public void addEditItemInfo(TaxType taxType)
  {
	  open();
	  ContentValues values = new ContentValues();
	  values.put(TAXTYPE_ID, taxType.getTaxid());
	  values.put(TAXTYPE_DESCRIPTION, taxType.getDescription());
	  values.put(TAXTYPE_TAXRATE1, taxType.getRate1());
	  values.put(TAXTYPE_TAXRATE2, taxType.getRate2());
	  values.put(TAXTYPE_DEPENDENT, taxType.getDependent());
	  values.put(TAXTYPE_MINTAXABLE, taxType.getMinTax());
	  values.put(TAXTYPE_MINTAXABLE2, taxType.getMinTax2());
	  
	  logger.debug("SELECT "+TAXTYPE_ID+" FROM Taxtype where "+TAXTYPE_ID+" = "+taxType.getTaxid());
	  // TaxID is joined into the SQL as a number, and the update below uses the same text, so the
	  // existence check and the write always target the same rows.
	  Cursor mCursor=database.rawQuery("SELECT "+TAXTYPE_ID+" FROM Taxtype where "+TAXTYPE_ID+" = "+taxType.getTaxid(), null);
	  logger.debug(" cursor length"+mCursor.getCount());
	  
	  if(mCursor.getCount()>0){
		  mCursor.moveToFirst();
		  database.update("Taxtype", values, TAXTYPE_ID +" = "+taxType.getTaxid(), null);
		  logger.debug("Data updated");
	  }
	  else{// add data 
		 database.insert("Taxtype", null, values);
		 logger.debug("Data added");
	  }
	  mCursor.close();
	  logger.debug("Data successfully handled");
	  close();
  }
  
  /**
   * Runs the same upsert for each element inside one open and close. An empty array only opens and
   * closes, and a TaxID repeated later in the array overwrites what the earlier element wrote.
   */
  public void addEditItemInfoBulk(TaxType[] taxType)
  {
	  open();
	  for(int i=0; i<taxType.length; i++){
		  ContentValues values = new ContentValues();
		  values.put(TAXTYPE_ID, taxType[i].getTaxid());
		  values.put(TAXTYPE_DESCRIPTION, taxType[i].getDescription());
		  values.put(TAXTYPE_TAXRATE1, taxType[i].getRate1());
		  values.put(TAXTYPE_TAXRATE2, taxType[i].getRate2());
		  values.put(TAXTYPE_DEPENDENT, taxType[i].getDependent());
		  values.put(TAXTYPE_MINTAXABLE, taxType[i].getMinTax());
		  values.put(TAXTYPE_MINTAXABLE2, taxType[i].getMinTax2());
		  
		  
		  logger.debug("SELECT "+TAXTYPE_ID+" FROM Taxtype where "+TAXTYPE_ID+" = "+taxType[i].getTaxid());
		  Cursor mCursor=database.rawQuery("SELECT "+TAXTYPE_ID+" FROM Taxtype where "+TAXTYPE_ID+" = "+taxType[i].getTaxid(), null);
		  logger.debug(" cursor length"+mCursor.getCount());
		  
		  if(mCursor.getCount()>0){
			  mCursor.moveToFirst();
			  database.update("Taxtype", values, TAXTYPE_ID +" = "+taxType[i].getTaxid(), null);
			  logger.debug("Data updated");
		  }
		  else{// add data 
			 database.insert("Taxtype", null, values);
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
		  // Empties the table; an SQL error is logged and swallowed, and close still runs.
		  database.execSQL("delete from Taxtype");
		  logger.debug( "Data successfully Deleted");
		  }catch(Exception e){
			  logger.debug("Deletion problem in database");
		  }
		close();
	 }
  
  /**
   * Returns the Description of the first row for this id, or an empty string when no row exists.
   */
  public String getDescription(int taxTypeId){ 
		String value="";
		logger.debug("Type name");
		open();				
		String[] cols = {TAXTYPE_DESCRIPTION};
		Cursor mCursor =database.query(true, "Taxtype", cols, TAXTYPE_ID +" = "+ taxTypeId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getString(mCursor.getColumnIndex(TAXTYPE_DESCRIPTION));			
			logger.debug("Discount Description : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

  /**
   * Returns TaxRate1 for the id, or 0.0f when no row exists, so callers cannot tell a missing tax
   * type from a zero rate.
   */
  public float getTaxRate1(int taxTypeId){ 
		float value=0.00f;
		logger.debug("Type name");
		open();				
		String[] cols = {TAXTYPE_TAXRATE1};
		Cursor mCursor =database.query(true, "Taxtype", cols, TAXTYPE_ID +" = "+ taxTypeId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getFloat(mCursor.getColumnIndex(TAXTYPE_TAXRATE1));			
			logger.debug("Taxrate1 : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

  /**
   * Same lookup as getTaxRate1 but for TaxRate2, again 0.0f when the id is absent.
   */
  public float getTaxRate2(int taxTypeId){ 
		float value=0.00f;
		logger.debug("Type name");
		open();				
		String[] cols = {TAXTYPE_TAXRATE2};
		Cursor mCursor =database.query(true, "Taxtype", cols, TAXTYPE_ID +" = "+ taxTypeId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getFloat(mCursor.getColumnIndex(TAXTYPE_TAXRATE2));			
			logger.debug("Taxrate2 : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

  /**
   * Dependent is read as text whatever type was stored; for example, a stored integer 1 comes back
   * as "1". The result is an empty string when the id is absent.
   */
  public String getDependent(int taxTypeId){ 
		String value="";
		logger.debug("Type name");
		open();				
		String[] cols = {TAXTYPE_DEPENDENT};
		Cursor mCursor =database.query(true, "Taxtype", cols, TAXTYPE_ID +" = "+ taxTypeId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getString(mCursor.getColumnIndex(TAXTYPE_DEPENDENT));			
			logger.debug("Discount Description : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

  
  /**
   * Returns MinTaxable from the first row for the id, or 0.0f when none exists.
   */
  public float getMinTaxable(int taxTypeId){ 
		float value=0.00f;
		logger.debug("Type name");
		open();				
		String[] cols = {TAXTYPE_MINTAXABLE};
		Cursor mCursor =database.query(true, "Taxtype", cols, TAXTYPE_ID +" = "+ taxTypeId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getFloat(mCursor.getColumnIndex(TAXTYPE_MINTAXABLE));			
			logger.debug("Mintaxable : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

  
  /**
   * Returns MinTaxable2 from the first row for the id, or 0.0f when none exists.
   */
  public float getMinTaxable2(int taxTypeId){ 
		float value=0.00f;
		logger.debug("Type name");
		open();				
		String[] cols = {TAXTYPE_MINTAXABLE2};
		Cursor mCursor =database.query(true, "Taxtype", cols, TAXTYPE_ID +" = "+ taxTypeId, null, null, null, null, null);
		logger.debug(" "+mCursor.getCount());
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			value = mCursor.getFloat(mCursor.getColumnIndex(TAXTYPE_MINTAXABLE2));			
			logger.debug("Mintaxable2 : "+value);
		}
		mCursor.close();
		close();
		return value;
	}

}
