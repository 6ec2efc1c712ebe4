/*
 * Checks that an adjustment service built from a project's name, not its id, collects that
 * project's scans into a JSON request. The request has a transaction row with today's date and the
 * name, and one item row per scan.
 */
package com.inventory.communication;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.inventory.TestSupport;
import com.inventory.database.ProductTable;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustmentServiceTest {

	@Test
	public void aServiceMadeFromTheProjectNameSendsItsScansWithTodaysDate() throws Exception {
		Application app = TestSupport.app();
		TestSupport.storeShirt(app);
		Project project = TestSupport.storeProject(app, "Front shelf", Project.ITEM_RECONCILIAION, false);
		Product shirt = new ProductTable(app).getItemData("100001");
		shirt.setQuantityOnHand(4);
		// One scan of the shirt with quantity 4, filed under the stored project's id.
		new ScanProductTable(app).addEditItemInfo(shirt, project.getId());

		JSONObject request = new JSONObject(new AdjustmentService(app, "14", "Front shelf").getParameters());

		JSONArray transaction = request.getJSONArray("InventoryTransactions").getJSONArray(0);
		// The date is today's in day, month, year order with no separators.
		assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), transaction.getString(0));
		assertEquals("Front shelf", transaction.getString(1));
		JSONArray item = request.getJSONArray("InventoryItemdetails").getJSONArray(0);
		// Item id and UPC are both 100001 here, so this passes for either.
		assertEquals("100001", item.getString(0));
		// The quantity comes back as the string "4", not a number.
		assertEquals("4", item.getString(1));
	}
}
