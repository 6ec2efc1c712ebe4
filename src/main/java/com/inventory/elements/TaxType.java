/*
 * Holds one tax definition: an id, a description, two rates, a dependent value kept as a string,
 * and two minimum taxable amounts. All are stored as passed and returned unchanged. Nothing in
 * this class combines the rates or applies the minimums.
 */
package com.inventory.elements;

public class TaxType {
	int taxID;
	String description;
	float taxRate1;
	float taxRate2;
	String dependent;
	float minTaxable;
	float minTaxable2;
	
	public TaxType(int taxid,String descrip,float tRate1,float tRate2,String depen,
			float minTax,float minTax2)
	{
		taxID=taxid;
		description=descrip;
		taxRate1=tRate1;
		taxRate2=tRate2;
		dependent=depen;
		minTaxable=minTax;
		minTaxable2=minTax2;
	}
	
	public int getTaxid()
	{
		return taxID;
	}
	public String getDescription()
	{
		return description;
	}
	public float getRate1()
	{
		return taxRate1;
	}
	public float getRate2()
	{
		return taxRate2;
	}
	public String getDependent()
	{
		return dependent;
	}
	public float getMinTax()
	{
		return minTaxable;
	}
	public float getMinTax2()
	{
		return minTaxable2;
	}
}
