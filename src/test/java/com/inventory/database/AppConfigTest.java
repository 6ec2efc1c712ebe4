/*
 * Covers the settings store's key and value rules and AppConfig's defaults and setters, which
 * write through to that store.
 */
package com.inventory.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.inventory.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Before
	public void setUp() {
		// Resets the store's context and AppConfig's statics, which Robolectric keeps between
		// tests.
		TestSupport.app();
	}

	@Test
	public void appStoreKeepsOneValuePerKey() {
		AppStore.setValue("COLOUR", "red");
		AppStore.setValue("SIZE", 5);
		AppStore.setValue("COLOUR", "blue");

		assertEquals("blue", AppStore.getValue("COLOUR"));
		// A number is stored and read back as its string, so 5 reads "5".
		assertEquals("5", AppStore.getValue("SIZE"));
		// An unknown key reads as an empty string, not null.
		assertEquals("", AppStore.getValue("UNKNOWN"));
	}

	@Test
	public void defaultQuantityFallsBackToOneAndIsStored() {
		assertEquals("1", AppConfig.getDefaultQuantity());
		// Reading the default quantity also writes the fallback "1" into the store.
		assertEquals("1", AppStore.getValue(AppStore.DEFAULT_QUANTITY));

		AppConfig.setDefaultQuantity("4");
		assertEquals("4", AppConfig.getDefaultQuantity());
	}

	@Test
	public void rapidScanAndDecimalPlacesAreStoredForTheNextStart() {
		AppConfig.setRapidScanEnabled(true);
		AppConfig.setDecimalPlaces(2);

		// Rapid scan is stored as AppStore.TRUE.
		assertEquals(AppStore.TRUE, AppStore.getValue(AppStore.RAPID_SCAN));
		assertEquals("2", AppStore.getValue(AppStore.DECIMAL_PLACES));

		// Turned off again while the store holds the earlier values, they read back off.
		AppConfig.setRapidScanEnabled(false);
		AppConfig.setDecimalPlaces(0);
		assertFalse(AppConfig.isRapidScanEnabled());
		assertEquals(0, AppConfig.getDecimalPlaces());
	}
}
