/*
 * Holds a category's id and name, set by the constructor and read through getters.
 */
package com.inventory.elements;

public class Category 
{
	int catID;
	String catName;
	
	public Category(int catid,String catname)
	{
		catID=catid;
		catName=catname;
	}
	public int getCatID()
	{
		return catID;
	}
	public String getCatName()
	{
		return catName;
	}
}
