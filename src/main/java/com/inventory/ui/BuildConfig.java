package com.inventory.ui;

/**
 * This is used to enable/disable debug mode.
 *
 */
public final class BuildConfig {

	public static final boolean DEBUG = true;
}
