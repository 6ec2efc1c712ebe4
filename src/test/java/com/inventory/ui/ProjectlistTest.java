/*
 * Checks that Projectlist shows open projects by default and initiated ones when started with
 * INITIATED_PROJECTS set to true. It also checks that tapping an entry hands the stored project to
 * ItemsScannedReport and that the add button opens CreateProjectScreen.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.inventory.TestSupport;
import com.inventory.elements.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectlistTest {

	@Test
	public void listsTheAskedKindAndOpensTheTappedProjectAsStored() {
		Application app = TestSupport.app();
		TestSupport.storeProject(app, "Front shelf", Project.FULL_RECONCILIAION, false);
		// One open and one initiated project, so each list should hold exactly one entry.
		Project sent = TestSupport.storeProject(app, "Back room", Project.ITEM_RECONCILIAION, true);

		Projectlist open = Robolectric.buildActivity(Projectlist.class).setup().get();
		ListView openList = (ListView) open.findViewById(R.id.project_list);
		assertEquals(1, openList.getCount());
		// List entries are project names.
		assertEquals("Front shelf", openList.getItemAtPosition(0));

		Intent initiated = new Intent(app, Projectlist.class).putExtra("INITIATED_PROJECTS", true);
		Projectlist list = Robolectric.buildActivity(Projectlist.class, initiated).setup().get();
		ListView sentList = (ListView) list.findViewById(R.id.project_list);
		assertEquals(1, sentList.getCount());
		// Taps the single initiated entry.
		shadowOf(sentList).performItemClick(0);

		Intent report = shadowOf(list).getNextStartedActivity();
		assertEquals(ItemsScannedReport.class.getName(), report.getComponent().getClassName());
		Project handed = report.getParcelableExtra(Project.class.getSimpleName());
		assertEquals(sent.getId(), handed.getId());
		assertEquals("Back room", handed.getName());
		// The handed project comes back as stored, keeping its id, name and initiated flag.
		assertEquals(1, handed.getInitiated());
	}

	@Test
	public void addOpensCreateProjectScreen() {
		// Prepared as in the other tests; the returned application is not needed here.
		TestSupport.app();
		Projectlist list = Robolectric.buildActivity(Projectlist.class).setup().get();

		list.findViewById(R.id.addprojects).performClick();

		assertEquals(CreateProjectScreen.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
