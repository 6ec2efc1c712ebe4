/*
 * Carries one inventory item between database rows, screens and Parcels. It is filled in one of
 * three ways: from the first row of a ProductTable cursor, which reads only eight columns; from a
 * Parcel written by writeToParcel; or from the twenty-argument constructor. Every int field
 * defaults to -1 and both prices to 0, status and supplierName default to "", and the other
 * strings stay null, so fields the cursor constructor skips keep these defaults. readFromParcel
 * and writeToParcel must list the twenty fields in the same order and with the same types, or
 * unparcelled products get shifted values.
 */
package com.inventory.elements;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.inventory.database.ProductTable;

public class Product implements Parcelable{
	String itemID;
	String name;
	String unitOfMeasure;
	float costPrice=0;
	float sellingPrice=0;
	int departmentID=-1;
	int categoryID=-1;
	int subCategoryID=-1;
	int taxID=-1;
	int discountID=-1;
	int typeID=-1;
	int quantityOnHand=-1;
	String upc;
	String status="";
	String supplierName="";
	int styleId=-1;
	int sizeId=-1;
	int colorId=-1;
	int brandId=-1;
	int seasonId=-1;

	/**
	 * The only setter, so quantityOnHand is the one field callers can change after construction.
	 */
	public void setQuantityOnHand(int	quantityOnHand){
		this.quantityOnHand	=	quantityOnHand;
	}
	/**
	 * Android calls this to rebuild Products from a Parcel; newArray returns an array of nulls of
	 * the requested size.
	 */
	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		public Product createFromParcel(Parcel in) {
			return new Product(in);
		}

		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
	/**
	 * Moves to the first row itself, so the cursor's current position is ignored and the cursor
	 * must hold at least one row. Each column is found by name, so every ProductTable column read
	 * here must be in the cursor's projection.
	 */
	public Product (Cursor productCursor){
		productCursor.moveToFirst();
		itemID=productCursor.getString(productCursor.getColumnIndex(ProductTable.ITEM_ID));
		name=productCursor.getString(productCursor.getColumnIndex(ProductTable.ITEM_NAME));
		discountID=productCursor.getInt(productCursor.getColumnIndex(ProductTable.ITEM_DIS_ID));
		taxID=productCursor.getInt(productCursor.getColumnIndex(ProductTable.ITEM_TAX_ID));
		sellingPrice=productCursor.getFloat(productCursor.getColumnIndex(ProductTable.ITEM_SELL_PRICE));
		// upc, unitOfMeasure, costPrice, the department, category, subcategory and type ids,
		// status, supplierName, style, brand and season are not read, so they keep their field
		// defaults.
		colorId=productCursor.getInt(productCursor.getColumnIndex(ProductTable.ITEM_COLOR_ID));		
		sizeId=productCursor.getInt(productCursor.getColumnIndex(ProductTable.ITEM_SIZE_ID));
		quantityOnHand=productCursor.getInt(productCursor.getColumnIndex(ProductTable.ITEM_QTY_HAND));
	}
	public Product(Parcel in) {
		readFromParcel(in);
	}

	
	/**
	 * Stores all twenty values as given, with no validation; this is the only path that sets every
	 * field from the caller.
	 */
	public Product(String itemid,String upc_str,String nme, String unitofMeas,float cPrice,float sPrice,int deptId,int catId,int subCatId,int taxid,
			int disId,int typeid,int qtyOnHand,String sts,String suppName,int	styId,int	sizeid,int clrdid,int brndid,int seasid)
	{
		itemID=itemid;
		upc=upc_str;
		name=nme;
		unitOfMeasure=unitofMeas;
		costPrice=cPrice ;
		sellingPrice=sPrice;
		departmentID=deptId;
		categoryID=catId;
		subCategoryID=subCatId;
		taxID=taxid;
		discountID=disId;
		typeID=typeid;
		quantityOnHand=qtyOnHand;
		status=sts;
		supplierName=suppName;
		styleId=styId;
		sizeId=sizeid;
		colorId=clrdid;
		brandId=brndid;
		seasonId=seasid;
	}
	public String getItemId()
	{
		return itemID;
	}
	public String getUpc()
	{
		return upc;
	}
	public String getItemName()
	{
		return name;
	}
	public String getUnitofMeasure()
	{
		return unitOfMeasure;
	}
	public float getcostPrice()
	{
		return costPrice;
	}
	public float getSellPrice()
	{
		return sellingPrice;
	}
	public int getDeptId()
	{
		return departmentID;
	}
	public int getCatId()
	{
		return categoryID;
	}
	public int getSubCatId()
	{
		return subCategoryID;
	}
	public int getTaxId()
	{
		return taxID;
	}
	public int getDiscountId()
	{
		return discountID;
	}
	public int getTypeId()
	{
		return typeID;
	}
	public int getQtyonHand()
	{
		return quantityOnHand;
	}
	public String getStatus()
	{
		return status;
	}
	public String getSuppName()
	{
		return supplierName;
	}
	public int getStyleId()
	{
		return styleId;
	}
	public int getColorId()
	{
		return colorId;
	}
	public int getBrandId()
	{
		return brandId;
	}
	public int getSeasonId()
	{
		return seasonId;
	}
	public int getSizeId()
	{
		return sizeId;
	}
	/**
	 * Returning 0 declares that the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in the exact order that writeToParcel writes: four strings, two floats, seven ints,
	 * two strings, five ints.
	 */
	private void readFromParcel(Parcel in) {
		itemID=in.readString();
		upc=in.readString();
		name=in.readString();
		unitOfMeasure=in.readString();
		costPrice=in.readFloat();
		sellingPrice=in.readFloat();
		departmentID=in.readInt();
		categoryID=in.readInt();
		subCategoryID=in.readInt();
		taxID=in.readInt();
		discountID=in.readInt(); 
		typeID=in.readInt();
		quantityOnHand=in.readInt();
		status=in.readString(); 
		supplierName=in.readString();
		styleId=in.readInt();
		sizeId=in.readInt();
		colorId=in.readInt();
		brandId=in.readInt();
		seasonId=in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(itemID);
		out.writeString(upc);
		out.writeString(name);
		out.writeString(unitOfMeasure);
		out.writeFloat(costPrice);
		out.writeFloat(sellingPrice);
		out.writeInt(departmentID);
		out.writeInt(categoryID);
		out.writeInt(subCategoryID);
		out.writeInt(taxID);
		out.writeInt(discountID); 
		out.writeInt(typeID);
		out.writeInt(quantityOnHand);
		out.writeString(status); 
		out.writeString(supplierName);
		out.writeInt(styleId);
		out.writeInt(sizeId);
		out.writeInt(colorId);
		out.writeInt(brandId);
		out.writeInt(seasonId);
	}
}
