/*
 * Drives the configuration screen through its buttons, quantity field and date picker, saves, then
 * opens a fresh screen. The fresh screen must show the saved choices from the store.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.inventory.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationScreenTest {

	@Test
	public void savedChoicesShowAgainWhenTheScreenReopens() {
		TestSupport.app();
		ConfigurationScreen screen = Robolectric.buildActivity(ConfigurationScreen.class).setup().get();
		// A fresh store shows the default quantity "1".
		assertEquals("1", text(screen, R.id.editText1));

		screen.findViewById(R.id.btnYes).performClick();
		screen.findViewById(R.id.btn2).performClick();
		((EditText) screen.findViewById(R.id.editText1)).setText("3");
		screen.findViewById(R.id.datepick).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months start at 0, so 0 is January and the field shows 1/15/2027.
		picker.updateDate(2027, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the picker's positive button posted before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The written date ends with a space.
		assertEquals("1/15/2027 ", text(screen, R.id.editTextexpire));

		screen.findViewById(R.id.save).performClick();
		// Save closes the screen.
		assertTrue(screen.isFinishing());

		// The store is not reset here, so the new screen reads what the save wrote.
		ConfigurationScreen reopened = Robolectric.buildActivity(ConfigurationScreen.class).setup().get();
		// Each chosen button reopens with its pressed drawable and its partner with the unpressed
		// one.
		assertEquals(R.drawable.custombutton, background(reopened, R.id.btnYes));
		assertEquals(R.drawable.custombutton2unpressed, background(reopened, R.id.btnNo));
		assertEquals(R.drawable.custombutton1unpressed, background(reopened, R.id.btn0));
		assertEquals(R.drawable.custombutton2, background(reopened, R.id.btn2));
		assertEquals("3", text(reopened, R.id.editText1));
	}

	static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	static int background(Activity screen, int id) {
		// The resource id the background drawable was created from.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
