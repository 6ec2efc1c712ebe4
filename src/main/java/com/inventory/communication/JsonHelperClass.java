/*
 * Converts loosely typed JSON array elements into String, float or int, returning "", 0 or 0 when
 * the element is JSON null. All three converters share the same null check and differ only in how
 * they parse the value.
 */
package com.inventory.communication;

import com.inventory.log.Logger;

public class JsonHelperClass {

	
	private static Logger logger = Logger.getNewLogger("com.inventory.communication.JsonHelperClass");

	// JSONObject.NULL equals null, so JSON nulls fall back to a default value
	public String getStringJSONObject(Object obj) {
		String tmpStr = "";

		if (obj.equals(null) || obj == null) {
			logger.debug("obj val: " + obj);
		} else {
			logger.debug("obj val: " + obj);
			tmpStr = String.valueOf(obj);
		}

		return tmpStr;
	}
	
	public float getFloatJSONObject(Object obj) {
		float tmpFloat = 0;

		if (obj.equals(null) || obj == null) {
			logger.debug("obj val: " + obj);
		} else {
			logger.debug("obj val: " + obj);
			// The value is parsed from its text form; non-numeric text such as "abc" throws
			// NumberFormatException rather than JSONException.
			tmpFloat = Float.valueOf("" + obj);
		}

		return tmpFloat;
	}
	
	public int getIntegerJSONObject(Object obj) {
		int tmpInt = 0;

		if (obj.equals(null) || obj == null) {
			logger.debug("obj val:inside check " + obj);
		} else {
			logger.debug("obj val:null 2 " + obj);
			// Integer.valueOf accepts only whole-number text, so a JSON value of 3.0 becomes "3.0"
			// and throws NumberFormatException.
			tmpInt = Integer.valueOf("" + obj);
		}

		return tmpInt;
	}
}
