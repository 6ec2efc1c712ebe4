package com.inventory.elements;

/**
 * Id and name pair of a subcategory.
 */
public class SubCategory 
{
	int subCatID;
	String subCatName;
	
	public SubCategory(int subcatid,String subcatname)
	{
		subCatID=subcatid;
		subCatName=subcatname;
	}
	
	public int getSubCatID()
	{
		return subCatID;
	}
	public String getSubCatName()
	{
		return subCatName;
	}
	
}
