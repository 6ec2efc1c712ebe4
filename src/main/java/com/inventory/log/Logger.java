package com.inventory.log;

import android.util.Log;

/**
 * Named logger: debug writes each message to android.util.Log under the logger's name.
 */
public class Logger {

	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getNewLogger(String name) {
		return new Logger(name);
	}

	public void debug(String message) {
		Log.d(name, message);
	}
}
