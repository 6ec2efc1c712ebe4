/*
 * Carries one coupon as given to the constructor: an int id, a float amount and eight strings.
 * Getters return them unchanged, with no checking or conversion.
 */
package com.inventory.elements;

public class Coupon
{
int couponId;
String description;
float amount;
/**
 * The validity bounds and the repeat settings are kept as plain strings; nothing here parses or
 * compares them.
 */
String validFrom;
String validTo;
String itemOnly;
String generalPurpose;
String repeats;
String repeatsOn;
String summary;

public Coupon(int coupId,String descrip,float amt,String valFrom,String valTo,String itmOnly,String genPurpose,
		String rep,String repOn,String sumry)
{
	couponId=coupId;
	description=descrip;
	amount=amt;
	validFrom=valFrom;
	validTo=valTo;
	itemOnly=itmOnly;
	generalPurpose=genPurpose;
	repeats=rep;
	repeatsOn=repOn;
	summary=sumry;
}
public int getCouponId()
{
	return couponId;
}
public String getDescription()
{
	return description;
}
public float getAmount()
{
	return amount;
}
public String getValidFrom()
{
	return validFrom;
}
public String getValidTo()
{
	return validTo;
}
public String getItemOnly()
{
	return itemOnly;
}
public String getGenPurpose()
{
	return generalPurpose;
}
public String getRepeate()
{
	return repeats;
}
public String getRepeatesOn()
{
	return repeatsOn;
}
public String getSummary()
{
	return summary;
}

}
