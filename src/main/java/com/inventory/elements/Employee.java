/*
 * Holds one employee's id, name and login fields as passed to the constructor. The password string
 * is stored and returned exactly as given, with no hashing or checking in this class.
 */
package com.inventory.elements;

public class Employee 
{
	int empId;
	String empName;
	String userName;
	String encrptedPassword;
	String userId;
	String userRoll;
	
	public Employee(int eid,String eName,String usrName,String encPassword,String usrId,String usrRoll)
	{
		empId=eid;
		empName=eName;
		userName=usrName;
		encrptedPassword=encPassword;
		userId=usrId;
		userRoll=usrRoll;
	}
	
	public int getEmployeeId()
	{
		return empId;
	}    
	public String getEmployeeName()
	{
		return empName;
	}
	public String getEmployeeUserName()
	{
		return userName;
	}
	public String getEmployeePassword()
	{
		return encrptedPassword;
	}	
	public String getEmployeeUserId()
	{
		return userId;
	}
	public String getEmployeeUserRoll()
	{
		return userRoll;
	}
}
