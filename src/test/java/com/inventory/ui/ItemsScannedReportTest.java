/*
 * Exercises ItemsScannedReport opened with a stored project: its summary fields and button labels,
 * sending a count to the back end with Initiate and updating it with Send, the error shown when
 * the back end is down, reopening the scanner for an initiated project, and writing and sharing
 * the CSV export. scanned() stores a shirt and a bag and records 3 and 2 of them in a new project.
 * That is why totals read 5 and adjustment lines end in 100001=3 100002=2.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.inventory.TestSupport;
import com.inventory.database.ProductTable;
import com.inventory.database.ProjectTable;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemsScannedReportTest {

	Application app;

	@Before
	public void setUp() {
		app = TestSupport.app();
		TestSupport.storeVenues(app);
	}

	@Test
	public void summaryShowsNameTotalVenuesAndReconciliationType() {
		// An item-reconciliation project that has not been initiated yet.
		ItemsScannedReport report = open(scanned("Back room", Project.ITEM_RECONCILIAION, false));

		assertEquals("Back room", ((EditText) report.findViewById(R.id.editText3)).getText().toString());
		// numbertext shows the summed scan quantity, 3 + 2 = 5.
		assertEquals("5", ((TextView) report.findViewById(R.id.numbertext)).getText().toString());
		// The spinner holds the venues stored in setUp, and two are expected.
		assertEquals(2, ((Spinner) report.findViewById(R.id.spinner1)).getCount());
		// The pressed drawable marks the project's reconciliation type. Here it is Items, so
		// btnitems gets custombutton2 and btnfull the unpressed one.
		assertEquals(R.drawable.custombutton2, ConfigurationScreenTest.background(report, R.id.btnitems));
		assertEquals(R.drawable.custombutton1unpressed, ConfigurationScreenTest.background(report, R.id.btnfull));

		// Once a project is initiated, the two buttons read Send and Edit instead.
		ItemsScannedReport initiated = open(TestSupport.storeProject(app, "Sent", Project.FULL_RECONCILIAION, true));
		assertEquals("Send", ((Button) initiated.findViewById(R.id.btn_email)).getText().toString());
		assertEquals("Edit", ((Button) initiated.findViewById(R.id.btn_initiate)).getText().toString());
	}

	@Test
	public void initiateSendsTheCountAndStoresTheTransactionNumberAndSendUpdatesIt() throws Exception {
		// The back end answers every call but register with an error unless it gets a key it
		// handed out, so a device is registered first.
		TestSupport.registerDevice();
		List<String> adjustments = TestSupport.backend().adjustments();

		ItemsScannedReport report = open(scanned("Front shelf", Project.FULL_RECONCILIAION, false));
		report.findViewById(R.id.btn_initiate).performClick();
		// Initiate completes off the main thread, so the test waits until the service dialog
		// appears.
		TestSupport.waitFor(() -> TestSupport.serviceDialog() != null);

		assertEquals(report.getString(R.string.initiate_adjustment_successful),
				shadowOf(TestSupport.serviceDialog()).getMessage());
		String recorded = adjustments.get(adjustments.size() - 1);
		// The back end records lines of the form "Adjustment N: project ..., register ...,
		// full|items, items id=qty ...". Here register 14 and the full type are expected.
		assertTrue(recorded, recorded.endsWith(": project Front shelf, register 14, full, items 100001=3 100002=2"));
		Project stored = new ProjectTable(app).getProjectData("Front shelf");
		assertEquals(1, stored.getInitiated());
		// Splitting on a space or a colon makes the second piece the transaction number. For
		// example, "Adjustment 1001: project ..." gives "Adjustment" then "1001", and the app must
		// have stored that number.
		assertEquals(recorded.split(" |:")[1], stored.getTransactionNumber());

		TestSupport.serviceDialog().dismiss();
		// Reopened from the stored copy, which now carries the initiated flag and the transaction
		// number, so btn_email acts as Send.
		ItemsScannedReport again = open(stored);
		again.findViewById(R.id.btn_email).performClick();
		TestSupport.waitFor(() -> TestSupport.serviceDialog() != null);

		assertEquals(report.getString(R.string.modify_adjustment_successful),
				shadowOf(TestSupport.serviceDialog()).getMessage());
		// Send posts another adjustment for the same project, which becomes the last recorded
		// line.
		assertTrue(adjustments.get(adjustments.size() - 1).contains("project Front shelf"));
	}

	@Test
	public void unreachableBackEndShowsTheCommunicationError() throws Exception {
		// With the back end stopped, the request cannot connect.
		TestSupport.stopBackend();
		ItemsScannedReport report = open(scanned("Front shelf", Project.FULL_RECONCILIAION, false));

		report.findViewById(R.id.btn_initiate).performClick();
		TestSupport.waitFor(() -> TestSupport.serviceDialog() != null);

		assertEquals(report.getString(R.string.communication_error), shadowOf(TestSupport.serviceDialog()).getMessage());
		// A failed Initiate leaves the project uninitiated.
		assertEquals(0, new ProjectTable(app).getProjectData("Front shelf").getInitiated());
	}

	@Test
	public void editReopensTheScannerForAnInitiatedProject() {
		Project project = TestSupport.storeProject(app, "Sent", Project.FULL_RECONCILIAION, true);
		ItemsScannedReport report = open(project);

		// For an initiated project this button is the one labelled Edit.
		report.findViewById(R.id.btn_initiate).performClick();

		Intent scanner = shadowOf(report).getNextStartedActivity();
		assertEquals(ScannerScreen.class.getName(), scanner.getComponent().getClassName());
		assertEquals(project.getId(), ((Project) scanner.getParcelableExtra(Project.class.getSimpleName())).getId());
		// Edit hands the same project to ScannerScreen and closes the report.
		assertTrue(report.isFinishing());
	}

	@Test
	public void emailWritesTheCsvAndOffersItWithTheSummary() throws Exception {
		Project project = scanned("Front shelf", Project.FULL_RECONCILIAION, false);
		ItemsScannedReport report = open(project);

		// Selects Items, so the shared summary names that type even though the project was stored
		// as full.
		report.findViewById(R.id.btnitems).performClick();
		report.findViewById(R.id.btn_email).performClick();

		// The file name begins with a space, and the path must match it exactly.
		File csv = new File(Environment.getExternalStorageDirectory(), " retail_cloud_count_project.csv");
		List<String> lines = Files.readAllLines(csv.toPath());
		// A header row comes first, then one quoted row per scan. The shirt row expects qty 3,
		// size 2 and colour 3, and its price cell may hold any text without a quote.
		assertEquals("\"id\",\"ProjId\",\"UPC\",\"Qty\",\"Size\",\"Color\",\"Price\",\"title\"", lines.get(0));
		assertTrue(lines.get(1), lines.get(1).matches(
				"\"1\",\"" + project.getId() + "\",\"100001\",\"3\",\"2\",\"3\",\"[^\"]*\",\"Blue T-Shirt\""));
		// The header plus two scanned products gives three lines.
		assertEquals(3, lines.size());

		// The export is offered through a chooser that wraps an ACTION_SEND carrying the summary
		// text and the file as its stream.
		Intent chooser = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// "Total Items Scanned :" is followed by a newline before the 5.
		assertEquals("Project Name : Front shelf\nLocation : Main Store\nReconcilation Type : Items\n"
				+ "Total Items Scanned : \n5", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(csv), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** A stored project with 3 shirts and 2 bags scanned into it. */
	private Project scanned(String name, int reconcileType, boolean initiated) {
		TestSupport.storeShirt(app);
		ProductTable products = new ProductTable(app);
		// Adds a second product, 100002 named Canvas Bag, beside the shirt.
		products.addEditItemInfo(new Product("100002", "100002", "Canvas Bag", "EA", 7f, 14.5f,
				2, 4, 5, 1, 0, 2, 10, "Active", "Acme Supply", 2, 1, 5, 4, 1));
		Project project = TestSupport.storeProject(app, name, reconcileType, initiated);
		ScanProductTable scans = new ScanProductTable(app);
		Product shirt = products.getItemData("100001");
		// The quantity on hand of this copy is what gets recorded as the counted quantity, as the
		// later 3 and 2 expect.
		shirt.setQuantityOnHand(3);
		scans.addEditItemInfo(shirt, project.getId());
		Product bag = products.getItemData("100002");
		bag.setQuantityOnHand(2);
		scans.addEditItemInfo(bag, project.getId());
		return project;
	}

	/** Opens the report as Projectlist does. */
	private ItemsScannedReport open(Project project) {
		// The report needs only the project extra.
		Intent start = new Intent(app, ItemsScannedReport.class).putExtra(Project.class.getSimpleName(), project);
		return Robolectric.buildActivity(ItemsScannedReport.class, start).setup().get();
	}
}
