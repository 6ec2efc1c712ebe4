/*
 * Fills the create project form, presses next, and checks both the stored row and the project
 * handed to the scanner.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.inventory.TestSupport;
import com.inventory.database.ProjectTable;
import com.inventory.elements.Project;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateProjectScreenTest {

	@Test
	public void nextStoresTheProjectWithTheChosenVenueAndOpensTheScanner() {
		// Venues with ids 7 and 9 at positions 0 and 1.
		TestSupport.storeVenues(TestSupport.app());
		CreateProjectScreen screen = Robolectric.buildActivity(CreateProjectScreen.class).setup().get();

		((EditText) screen.findViewById(R.id.editText3)).setText("Back room");
		screen.findViewById(R.id.btn12).performClick();
		Spinner venues = (Spinner) screen.findViewById(R.id.spinner1);
		// The spinner is opened before a selection is set.
		venues.performClick();
		// Position 1 is North Warehouse, whose id is 9.
		venues.setSelection(1);
		screen.findViewById(R.id.btnitems).performClick();
		screen.findViewById(R.id.nxt).performClick();

		Project stored = new ProjectTable(screen).getProjectData("Back room");
		// 9, not 1, shows the venue's id is stored rather than its position.
		assertEquals(9, stored.getLocation());
		assertEquals(Project.LOCATION_WAREHOUSE, stored.getLocationType());
		assertEquals(Project.ITEM_RECONCILIAION, stored.getReconcileType());
		// Today's date in day, month, year order.
		assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), stored.getDateStarted());

		Intent scanner = shadowOf(screen).getNextStartedActivity();
		assertEquals(ScannerScreen.class.getName(), scanner.getComponent().getClassName());
		Project handed = scanner.getParcelableExtra(Project.class.getSimpleName());
		// The handed project carries the id the table assigned.
		assertEquals(stored.getId(), handed.getId());
		assertEquals("Back room", handed.getName());
		// The form closes once the scanner opens.
		assertTrue(screen.isFinishing());
	}
}
