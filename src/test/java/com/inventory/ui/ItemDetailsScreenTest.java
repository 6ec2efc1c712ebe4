/*
 * Drives ItemDetailsScreen under Robolectric with one stored shirt, an open full-reconciliation
 * project and a default quantity of 3. It checks that Save and Finish add the entered quantity to
 * the project's scan count, and that a blank field or a fractional quantity stores nothing. Each
 * opening goes through open(), which builds a fresh activity from the same extras, so counts saved
 * by earlier openings in one test add up.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.inventory.TestSupport;
import com.inventory.database.AppConfig;
import com.inventory.database.ProductTable;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailsScreenTest {

	Application app;
	Project project;

	@Before
	public void setUp() {
		app = TestSupport.app();
		TestSupport.storeShirt(app);
		project = TestSupport.storeProject(app, "Front shelf", Project.FULL_RECONCILIAION, false);
		// The default quantity is what the quantity field shows on opening, as the first test
		// expects with "3".
		AppConfig.setDefaultQuantity("3");
	}

	@Test
	public void saveAddsTheQuantityToTheProjectsCount() {
		ItemDetailsScreen first = open();
		assertEquals("100001", text(first, R.id.editupc));
		assertEquals("Blue T-Shirt", text(first, R.id.edit_rapid_title));
		assertEquals("3", text(first, R.id.edit_quantity));
		// Save stores the count and closes the screen, so the second opening is a new activity.
		first.findViewById(R.id.save).performClick();
		assertTrue(first.isFinishing());

		ItemDetailsScreen second = open();
		((EditText) second.findViewById(R.id.edit_quantity)).setText("2");
		second.findViewById(R.id.save).performClick();

		// Saves add up rather than replace: 3 from the first opening plus 2 from the second gives
		// 5.
		assertEquals(5, new ScanProductTable(app).getScanDetail(project.getId(), "100001").get("SCAN_QTY"));
	}

	@Test
	public void finishSavesAndOpensTheProjectList() {
		ItemDetailsScreen screen = open();
		screen.findViewById(R.id.Finishebtn).performClick();

		// Finish stores the default 3 just as Save would, then starts Projectlist and closes
		// itself.
		assertEquals(3, new ScanProductTable(app).getScanDetail(project.getId(), "100001").get("SCAN_QTY"));
		assertEquals(Projectlist.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyFieldOrAPartQuantityIsRefusedAndNothingStored() {
		ItemDetailsScreen screen = open();
		((EditText) screen.findViewById(R.id.edit_size)).setText("");
		screen.findViewById(R.id.save).performClick();
		// Both buttons are pressed while size is blank, and each must refuse.
		screen.findViewById(R.id.Finishebtn).performClick();

		assertEquals("Please Enter all the Fields", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.edit_size)).setText("2");
		((EditText) screen.findViewById(R.id.edit_quantity)).setText("2.5");
		screen.findViewById(R.id.save).performClick();
		screen.findViewById(R.id.Finishebtn).performClick();

		// Neither the blank size nor the quantity 2.5 left a scan row, and the screen stayed open
		// for correction.
		assertTrue(new ScanProductTable(app).getScanItems(project.getId()).isEmpty());
		assertFalse(screen.isFinishing());
	}

	/** Opens the screen as ScannerScreen does for the scanned shirt. */
	private ItemDetailsScreen open() {
		// The extras use the class simple names plus "ProjName", the same keys ScannerScreenTest
		// expects the scanner to send.
		Intent start = new Intent(app, ItemDetailsScreen.class)
				.putExtra(Product.class.getSimpleName(), new ProductTable(app).getItemData("100001"))
				.putExtra(Project.class.getSimpleName(), project)
				.putExtra("ProjName", project.getName());
		// setup() runs create, start and resume, so the fields are filled before the test reads
		// them.
		return Robolectric.buildActivity(ItemDetailsScreen.class, start).setup().get();
	}

	private static String text(ItemDetailsScreen screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
