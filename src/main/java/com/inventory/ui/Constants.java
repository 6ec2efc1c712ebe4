package com.inventory.ui;

/**
 * Provides a place to list Constant variables that need to be used across the application
 *
 */
public class Constants {

	/** Indicates if the app is in debug mode */
	public static boolean DEBUG = BuildConfig.DEBUG;
	
	/** 
	 * When looking at details of an item record, keeps track of if the user is adding
	 * a new record or editing an existing one.
	 */
	public static int recAddorEditVal=0;
	
	/**
	 * Set by the CreateProjectScreen buttons. Static, so every screen sees the last choice, and
	 * reset each time that screen is created.
	 */
	public static int LocationType=0;
	public static int ReconcileType=0;
	
}
