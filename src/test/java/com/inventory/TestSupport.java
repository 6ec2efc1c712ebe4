package com.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.inventory.database.AppStore;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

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

	/** The dialog a service shows, once its progress dialog is gone. */
	public static AlertDialog errorDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
				? (AlertDialog) dialog : null;
	}
}
