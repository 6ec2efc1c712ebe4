/*
 * Holds a department's id and name, set in the constructor and read through two getters.
 */
package com.inventory.elements;

public class Department {
	int deptID;
	String deptName;
	
	public Department(int deptid,String deptname)
	{
		deptID=deptid;
		deptName=deptname;
	}
	
	public int getDeptID()
	{
		return deptID;
	}
	public String getDeptName()
	{
		return deptName;
	}
}
