package com.inventory.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.inventory.TestSupport;
import com.inventory.database.AppStore;
import com.inventory.database.ProductTable;
import com.inventory.elements.Product;
import com.inventory.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSyncServiceTest {

	@Test
	public void eachProductKeepsItsOwnTaxAndDiscountIds() throws Exception {
		TestSupport.registerDevice();

		Product shirt = new ProductTable(RuntimeEnvironment.getApplication()).getItemData("100001");
		assertEquals(1, shirt.getTaxId());
		// The two ids differ, so a swapped or shared column fails one of these.
		assertEquals(2, shirt.getDiscountId());
	}

	@Test
	public void refusedSyncShowsTheCommunicationError() throws Exception {
		TestSupport.backend();
		TestSupport.app();
		AppStore.setValue(AppStore.AUTHENTICATION_KEY, "a key the back end never gave");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();

		new DataSyncService(host, "14").process(host);
		// The looper runs until the service's final alert shows, after its progress dialog.
		TestSupport.waitFor(() -> TestSupport.serviceDialog() != null);

		assertEquals(host.getString(R.string.communication_error),
				shadowOf(TestSupport.serviceDialog()).getMessage());
		// A refused sync must not mark the data as synced.
		assertFalse(AppStore.TRUE.equals(AppStore.getValue(AppStore.DATA_SYNC_COMPLETED)));
	}
}
