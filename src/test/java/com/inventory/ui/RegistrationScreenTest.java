/*
 * Covers RegistrationScreen against the back end. It checks the skip straight to HomeScreen when
 * registration and sync are both marked done, a full registration that stores the key, products
 * and venues, and a password containing URL-special characters. It also checks OK on a refusal
 * that has no message, and a wrong password. register() fills the four fields and presses
 * Register; the network work finishes off the main thread, so tests wait with TestSupport.waitFor
 * before checking.
 */
package com.inventory.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.inventory.TestSupport;
import com.inventory.communication.RegistrationService;
import com.inventory.database.AppStore;
import com.inventory.database.ProductTable;
import com.inventory.database.VenueTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationScreenTest {

	@Test
	public void registeredAndSyncedAppOpensHomeScreenAtOnce() {
		TestSupport.app();
		// With both flags set there is nothing left to do, so the screen forwards and finishes
		// during setup.
		AppStore.setValue(AppStore.REGISTATION_COMPLETED, AppStore.TRUE);
		AppStore.setValue(AppStore.DATA_SYNC_COMPLETED, AppStore.TRUE);

		RegistrationScreen screen = Robolectric.buildActivity(RegistrationScreen.class).setup().get();

		assertEquals(HomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void goodAccountStoresKeyProductsAndVenuesAndOpensHomeScreen() throws Exception {
		TestSupport.backend();
		// These credentials must match an account in the back end's data.
		RegistrationScreen screen = register("demo", "secret", "Demo Shop", "14");

		TestSupport.waitFor(screen::isFinishing);

		assertEquals(HomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The back end hands out UUIDs as keys, and a UUID in text form is 36 characters long.
		assertEquals(36, AppStore.getValue(AppStore.AUTHENTICATION_KEY).length());
		assertEquals(AppStore.TRUE, AppStore.getValue(AppStore.DATA_SYNC_COMPLETED));
		assertEquals("Canvas Bag", new ProductTable(screen).getItemData("100002").getItemName());
		// The synced venue names, in order.
		assertArrayEquals(new String[] { "Main Store", "North Warehouse" }, new VenueTable(screen).getVenues(screen));
	}

	@Test
	public void aPasswordWithSlashHashAndQuestionMarkRegisters() throws Exception {
		TestSupport.backend();
		// Sent raw, '/', '#' and '?' would split or end the URL path. The back end URL-decodes
		// each path part, so the account only matches if the app encodes them.
		RegistrationScreen screen = register("ann", "pa/ss#1?", "Demo Shop", "15");

		TestSupport.waitFor(screen::isFinishing);

		// The register id the user typed is kept under REGISTER_ID.
		assertEquals("15", AppStore.getValue("REGISTER_ID"));
	}

	@Test
	public void okOnARefusalWithoutMessageStartsNoSync() {
		TestSupport.app();
		RegistrationScreen screen = Robolectric.buildActivity(RegistrationScreen.class).setup().get();
		RegistrationService service = new RegistrationService(screen, "demo", "secret", "Demo Shop", "14");
		// An empty error message followed by completion with no result, as happens on a refusal
		// without text.
		service.onError("");
		service.onServiceCompleted(null, screen);

		TestSupport.serviceDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what pressing OK posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		// No progress dialog means no sync was started.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void wrongPasswordShowsTheServiceErrorAndTheFormStays() throws Exception {
		TestSupport.backend();
		RegistrationScreen screen = register("demo", "wrong", "Demo Shop", "14");

		TestSupport.waitFor(() -> TestSupport.serviceDialog() != null);

		// The dialog shows the back end's own status text.
		assertEquals("Invalid user name, password, merchant or register id", shadowOf(TestSupport.serviceDialog()).getMessage());
		assertFalse(screen.isFinishing());
		// The completed flag stays unset, read back as an empty string.
		assertEquals("", AppStore.getValue(AppStore.REGISTATION_COMPLETED));
	}

	private static RegistrationScreen register(String user, String password, String merchant, String registerId) {
		RegistrationScreen screen = Robolectric.buildActivity(RegistrationScreen.class).setup().get();
		((EditText) screen.findViewById(R.id.user_name)).setText(user);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		((EditText) screen.findViewById(R.id.merchant_name)).setText(merchant);
		((EditText) screen.findViewById(R.id.register_id)).setText(registerId);
		screen.findViewById(R.id.register).performClick();
		return screen;
	}
}
