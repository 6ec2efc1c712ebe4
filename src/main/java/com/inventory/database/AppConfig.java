/*
 * Caches three settings in static fields backed by AppStore: each getter rereads the stored text
 * into its field, and each setter writes both the field and the store.
 */
package com.inventory.database;

public class AppConfig {
	
	static boolean rapidScanEnabled = false;
	 
	static int decimalPlaces = 0;
	
	static String defaultQuantity = "";
	 
	 
	 /**
	  * A missing or empty stored value is replaced by "1", which is written back and returned.
	  */
	 public static String getDefaultQuantity(){
		 defaultQuantity = AppStore.getValue(AppStore.DEFAULT_QUANTITY);
		 if(defaultQuantity == null || defaultQuantity.length() == 0){
			 defaultQuantity = "1";
			 setDefaultQuantity(defaultQuantity);
		 }
		 return defaultQuantity; 
	 }
	 
	
	 public static void setDefaultQuantity(String defaultQuantity){
		 AppStore.setValue(AppStore.DEFAULT_QUANTITY,defaultQuantity);
		 AppConfig.defaultQuantity=defaultQuantity;
	 }
	
	 
	/**
	 * Only the stored text "true" sets the flag; any other value leaves the field as the last
	 * setter left it, false at start.
	 */
	public static boolean isRapidScanEnabled(){
		 String rapidScanConfig = AppStore.getValue(AppStore.RAPID_SCAN);
		 if(rapidScanConfig != null && rapidScanConfig.equals( AppStore.TRUE))
			 rapidScanEnabled = true;
		
		 return rapidScanEnabled;
	 }
	
	public static void setRapidScanEnabled(boolean rapidScanEnabled){
		 AppConfig.rapidScanEnabled = rapidScanEnabled;
		 AppStore.setValue(AppStore.RAPID_SCAN, rapidScanEnabled);
	}
	
	/**
	 * Only the stored text "2" changes the field. After setDecimalPlaces(3) the store holds "3",
	 * so this returns the field's 3.
	 */
	public static int getDecimalPlaces(){
		 String decimalPlacesConfig = AppStore.getValue(AppStore.DECIMAL_PLACES);
		 if(decimalPlacesConfig != null && decimalPlacesConfig.equals("2"))
			 decimalPlaces = 2;
		
		 return decimalPlaces;
	 }
	
	public static void setDecimalPlaces(int decimalPlaces){
		 AppConfig.decimalPlaces = decimalPlaces;
		 AppStore.setValue(AppStore.DECIMAL_PLACES, decimalPlaces);
	}
	
	/**
	 * AppStore.initialize must have run first, because every AppStore read opens the database
	 * through its stored context.
	 */
	public static void initialize(){
		isRapidScanEnabled();
		getDecimalPlaces();
		getDefaultQuantity();
	}
	 
}
