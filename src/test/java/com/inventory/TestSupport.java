package com.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.inventory.communication.RegistrationService;
import com.inventory.database.AppConfig;
import com.inventory.database.AppStore;
import com.inventory.database.ProductTable;
import com.inventory.database.ProjectTable;
import com.inventory.database.VenueTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;
import com.inventory.elements.Venue;

import java.nio.file.Paths;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.MposBackend;

/** What the tests share: the app's settings store, the back end's stand-in, and waiting for services. */
public final class TestSupport {

	private static MposBackend backend;

	private TestSupport() {
	}

	/** AppStore as RegistrationScreen, the launcher, initialises it. */
	public static Application app() {
		Application app = RuntimeEnvironment.getApplication();
		AppStore.initialize(app);
		// Robolectric keeps statics between tests; a new start has AppConfig's defaults.
		AppConfig.setRapidScanEnabled(false);
		AppConfig.setDecimalPlaces(0);
		return app;
	}

	/** The stand-in on 127.0.0.1:8080, which stubs/hosts names for the services' host. */
	public static synchronized MposBackend backend() throws Exception {
		if (backend == null) {
			backend = new MposBackend(Paths.get("stubs/backend-data.txt"));
			backend.start(8080);
		}
		return backend;
	}

	public static synchronized void stopBackend() {
		if (backend != null) {
			backend.stop();
			backend = null;
		}
	}

	/** Runs the main looper while the services' background work goes on, until done. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting for the services");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The dialog a service shows when it is done, once its progress dialog is gone. */
	public static AlertDialog serviceDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
				? (AlertDialog) dialog : null;
	}

	/** Registers with the stand-in's account as RegistrationScreen does, which also syncs. */
	public static void registerDevice() throws Exception {
		backend();
		app();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new RegistrationService(host, "demo", "secret", "Demo Shop", "14").process(host);
		waitFor(host::isFinishing);
	}

	/** Stores a product as the sync does: item id and UPC 100001, colour 3, size 2. */
	public static void storeShirt(Context context) {
		new ProductTable(context).addEditItemInfo(new Product("100001", "100001", "Blue T-Shirt", "EA", 4.5f, 9.99f,
				1, 2, 3, 1, 2, 1, 25, "Active", "Acme Supply", 1, 2, 3, 4, 1));
	}

	/** Stores the venues as the sync does, with ids that differ from their positions. */
	public static void storeVenues(Context context) {
		Vector<Venue> venues = new Vector<Venue>();
		venues.add(new Venue("Main Store", 7));
		venues.add(new Venue("North Warehouse", 9));
		new VenueTable(context).addEditItemInfoBulk(venues);
	}

	/** Stores a project as CreateProjectScreen does and reads it back with its id. */
	public static Project storeProject(Context context, String name, int reconcileType, boolean initiated) {
		Project project = new Project(name, Project.LOCATION_STORE, 7, reconcileType, "1712026");
		project.setInitiated(initiated ? 1 : 0);
		ProjectTable table = new ProjectTable(context);
		table.addEditItemInfo(project);
		return table.getProjectData(name);
	}
}
