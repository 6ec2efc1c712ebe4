/*
 * Id and name pair for a type; TypeTable's bulk upsert reads both through these getters.
 */
package com.inventory.elements;

public class TypeClass 
{
	int typeID;
	String typeName;
	
	public TypeClass(int typeid,String typename)
	{
		typeID=typeid;
		typeName=typename;
	}
	
	public int getTypeID()
	{
		return typeID;
	}
	public String getTypeName()
	{
		return typeName;
	}

}
