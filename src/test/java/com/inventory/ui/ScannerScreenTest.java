/*
 * Drives ScannerScreen with a stored shirt and an open project, answering its scan request the way
 * the ZXing Barcode Scanner app would. A known code opens ItemDetailsScreen with the product and
 * project, and an unknown one only shows a toast. With rapid scan on, each scan adds the default
 * quantity directly. setUp registers an activity for the SCAN intent so the package manager can
 * resolve the scanner app.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.inventory.TestSupport;
import com.inventory.database.AppConfig;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerScreenTest {

	Application app;
	Project project;
	ScannerScreen screen;

	@Before
	public void setUp() {
		app = TestSupport.app();
		TestSupport.storeShirt(app);
		project = TestSupport.storeProject(app, "Front shelf", Project.FULL_RECONCILIAION, false);

		// The Barcode Scanner app, the host program that scans.
		ResolveInfo scannerApp = new ResolveInfo();
		// The package and class under which the package manager resolves the SCAN intent.
		scannerApp.activityInfo = new ActivityInfo();
		scannerApp.activityInfo.packageName = "com.google.zxing.client.android";
		scannerApp.activityInfo.name = "CaptureActivity";
		// Lookup only finds it when both the SCAN action and the default category match.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scannerApp);

		Intent start = new Intent(app, ScannerScreen.class).putExtra(Project.class.getSimpleName(), project);
		screen = Robolectric.buildActivity(ScannerScreen.class, start).setup().get();
	}

	@Test
	public void knownCodeOpensItemDetailsWithTheProductAndProject() {
		scan("100001");

		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(ItemDetailsScreen.class.getName(), details.getComponent().getClassName());
		assertEquals("Blue T-Shirt", ((Product) details.getParcelableExtra(Product.class.getSimpleName())).getItemName());
		assertEquals(project.getId(), ((Project) details.getParcelableExtra(Project.class.getSimpleName())).getId());
		assertEquals("Front shelf", details.getStringExtra("ProjName"));
	}

	@Test
	public void unknownCodeSaysSoAndStoresNothing() {
		scan("999999");

		assertEquals("Item 999999 not found", ShadowToast.getTextOfLatestToast());
		assertTrue(new ScanProductTable(app).getScanItems(project.getId()).isEmpty());
		// No activity was started for the unknown code.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void rapidScanStoresTheDefaultQuantityAtOnce() {
		AppConfig.setRapidScanEnabled(true);
		AppConfig.setDefaultQuantity("3");

		scan("100001");
		scan("100001");

		// Two rapid scans of 3 each add up to 6, without opening the details screen.
		assertEquals(6, new ScanProductTable(app).getScanDetail(project.getId(), "100001").get("SCAN_QTY"));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/** Presses Scan and answers as the Barcode Scanner app does. */
	private void scan(String code) {
		screen.findViewById(R.id.scan).performClick();
		// Scan starts the scanner for a result, and its action is checked before answering.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
		// Takes the same request off the started-activity queue, so later getNextStartedActivity
		// calls see only what the scan result starts.
		shadowOf(screen).getNextStartedActivity();
		// Delivers RESULT_OK with the code under SCAN_RESULT and the format UPC_A.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
	}
}
