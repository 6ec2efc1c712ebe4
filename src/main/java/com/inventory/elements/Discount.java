/*
 * Carries one discount definition as passed to the constructor and returns each field unchanged.
 */
package com.inventory.elements;

public class Discount {
	int discountId;
	String description;
	/**
	 * The rate and the discountType are stored as given; no range or allowed values are checked
	 * here, and the validity dates stay strings.
	 */
	float rate;
	int discountType;
	String validFrom;
	String validTo;
	
	public Discount(int disId,String descrip,float r,int disType,String valFrom,String valTo)
	{
		discountId=disId;
		description=descrip;
		rate=r;
		discountType=disType;
		validFrom=valFrom;
		validTo=valTo;
	}

	public int getDiscountId()
	{
		return discountId;
	}
	public String getDescription()
	{
		return description;
	}
	public float getRate()
	{
		return rate;
	}
	public int getDiscountType()
	{
		return discountType;
	}
	public String getValidFrom()
	{
		return validFrom;
	}
	public String getValidTo()
	{
		return validTo;
	}
}
