/*
 * Describes one reconciliation project: its id, name, location type and id, reconcile kind, start
 * date, initiated flag and transaction number. It is built from the first row of a ProjectTable
 * cursor, from a Parcel, or from the five-argument constructor, which leaves the id at 0. It is
 * passed between components as a Parcelable, so readFromParcel and writeToParcel must keep the
 * same order for the eight fields. The static constants give the values expected in locationType
 * and reconcileType.
 */
package com.inventory.elements;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.inventory.database.ProjectTable;

public  class Project implements Parcelable
{
	int id; //id of project
	String name; //this is projectname created
	int initiated;
	/**
	 * LOCATION_STORE and FULL_RECONCILIAION both equal 1, and the other pair both equal 2. Which
	 * meaning applies depends on the field holding the value, locationType or reconcileType.
	 */
	public static int LOCATION_STORE=1;
	public static int LOCATION_WAREHOUSE=2;
	public static int FULL_RECONCILIAION=1;
	public static int ITEM_RECONCILIAION=2;
	int locationType; //LOCATION_STORE or LOCATION_WAREHOUSE
	int locationID ;
	String locationName;
	int reconcileType;// full or item reconcilliation
	String dateStarted;
	/**
	 * Defaults to "" for projects built from the five-argument constructor. The cursor constructor
	 * overwrites it with the column value.
	 */
	String transactionNumber="";
	
	 public static final Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
	        public Project createFromParcel(Parcel in) {
	            return new Project(in);
	        }

	        public Project[] newArray(int size) {
	            return new Project[size];
	        }
	    };
	    
	 /**
	  * Moves to the first row itself, so the cursor must hold at least one row, and every
	  * ProjectTable column named here must be in its projection.
	  */
	 public Project (Cursor projCursor){
		 
		 projCursor.moveToFirst();	 
		 id=projCursor.getInt(projCursor.getColumnIndex(ProjectTable.PROJ_ID));
		 name=projCursor.getString(projCursor.getColumnIndex(ProjectTable.PROJ_NAME));
		 locationType=projCursor.getInt(projCursor.getColumnIndex(ProjectTable.PROJ_LOC_TYPE));
		 locationID=projCursor.getInt(projCursor.getColumnIndex(ProjectTable.PROJ_LOCATION));
		 reconcileType=projCursor.getInt(projCursor.getColumnIndex(ProjectTable.PROJ_RECONCILE_TYPE));
		 dateStarted=projCursor.getString(projCursor.getColumnIndex(ProjectTable.PROJ_DATE));
		 initiated = projCursor.getInt(projCursor.getColumnIndex(ProjectTable.INITIATED));
		 transactionNumber = projCursor.getString(projCursor.getColumnIndex(ProjectTable.TRANSACION_NUMBER));
	 }
	 
	public  Project(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * id and initiated stay 0 and transactionNumber stays "" until they are set later through the
	 * setters or by rebuilding the project from a row.
	 */
	public  Project(String pName,int locType,int loc,int reconType,String stDate)
	{
	   name=pName;
	   locationType=locType;
	   locationID=loc;
	   reconcileType=reconType;
	   dateStarted=stDate;
	}

	public int getId()
	{
		return id;
	}
	public String getName()
	{
		return name;
	}
	public int getLocationType()
	{
		
		return locationType;
	}
	public void setLocation(int location) {
		 locationID=location;		
	}
	public int getLocation()
	{
		return locationID ;
	}
	public int getReconcileType()
	{
		return reconcileType;
	}
	
	public  String getDateStarted()
	{
		return dateStarted;
	}
	public int getInitiated() {
		return initiated;
	}
	/**
	 * True only when initiated is exactly 1. For example, 0 or 2 both give false.
	 */
	public boolean isAlreadyInitialized(){
		if(this.initiated==1){
			return true;
		}else{
			return false;
		}
	}
	public void setInitiated(int initiated) {
		this.initiated = initiated;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	
	 /**
	  * The order must match writeToParcel exactly: int, string, three ints, string, int, string.
	  */
	 private void readFromParcel(Parcel in) { 
			
		 	id=in.readInt();
		 	name=in.readString();
		 	locationType=in.readInt();
		 	locationID=in.readInt();
		 	reconcileType=in.readInt();
		 	dateStarted=in.readString();
		 	initiated = in.readInt();
		 	transactionNumber = in.readString();
		 }

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(id);
	 	dest.writeString(name);
	 	dest.writeInt(locationType);
	 	dest.writeInt(locationID);
	 	dest.writeInt(reconcileType);
	 	dest.writeString(dateStarted);
	 	dest.writeInt(initiated);
	 	dest.writeString(transactionNumber);
	}

}
