/*
 * Checks the project, scan and venue tables, and that a database upgrade drops stored rows.
 */
package com.inventory.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.inventory.TestSupport;
import com.inventory.elements.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The projects, scans and venues tables, and the database's upgrade. */
@RunWith(RobolectricTestRunner.class)
public class StoreTablesTest {

	Application app;

	@Before
	public void setUp() {
		// Each test starts from the store and AppConfig defaults.
		app = TestSupport.app();
	}

	@Test
	public void projectsAreKeptApartByTheirExactName() {
		TestSupport.storeProject(app, "shelf11", Project.FULL_RECONCILIAION, false);
		// The two names differ only by case and an underscore, which SQL LIKE would treat as
		// matching.
		TestSupport.storeProject(app, "Shelf_1", Project.ITEM_RECONCILIAION, false);

		// Two projects, so the second write did not edit the first.
		assertEquals(2, new ProjectTable(app).getAllProjectData(false).length);
		assertEquals(Project.FULL_RECONCILIAION, new ProjectTable(app).getProjectData("shelf11").getReconcileType());
		assertEquals(Project.ITEM_RECONCILIAION, new ProjectTable(app).getProjectData("Shelf_1").getReconcileType());
	}

	@Test
	public void deletingTheVenuesKeepsTheScans() {
		TestSupport.storeVenues(app);
		TestSupport.storeShirt(app);
		Project project = TestSupport.storeProject(app, "Back room", Project.FULL_RECONCILIAION, false);
		new ScanProductTable(app).addEditItemInfo(new ProductTable(app).getItemData("100001"), project.getId());

		new VenueTable(app).deleteAllData();

		// An empty venue table gives null, not an empty vector.
		assertNull(new VenueTable(app).getVenues(app));
		// The scan written before the delete is still there.
		assertEquals(1, new ScanProductTable(app).getScanItems(project.getId(), app).size());
	}

	@Test
	public void anUpgradeRebuildsEveryTable() {
		DatabaseStoreHandler handler = new DatabaseStoreHandler(app);
		new DepartmentTable(app).addEditItemInfo(1, "Toys");

		// Upgrading from version 1 to 2 on the open database.
		handler.onUpgrade(handler.getWritableDatabase(), 1, 2);

		// The department stored before the upgrade is gone.
		assertEquals("", new DepartmentTable(app).getDepartmentName(1));
		handler.close();
	}
}
