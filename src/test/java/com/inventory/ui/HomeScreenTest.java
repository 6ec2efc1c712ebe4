/*
 * Presses each home screen button and checks the intent it starts: two project lists with opposite
 * INITIATED_PROJECTS values, the configuration screen, and a help page.
 */
package com.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.inventory.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void buttonsOpenProjectListsConfigurationAndHelp() {
		TestSupport.app();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

		home.findViewById(R.id.img_create_project).performClick();
		Intent create = shadowOf(home).getNextStartedActivity();
		assertEquals(Projectlist.class.getName(), create.getComponent().getClassName());
		// The fallback passed is true, so this only passes when the extra is present and false.
		assertFalse(create.getBooleanExtra("INITIATED_PROJECTS", true));

		home.findViewById(R.id.image_modify_project).performClick();
		Intent modify = shadowOf(home).getNextStartedActivity();
		assertEquals(Projectlist.class.getName(), modify.getComponent().getClassName());
		// Here the fallback is false, so the extra must be present and true.
		assertTrue(modify.getBooleanExtra("INITIATED_PROJECTS", false));

		home.findViewById(R.id.image_configuration).performClick();
		assertEquals(ConfigurationScreen.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.help).performClick();
		Intent help = shadowOf(home).getNextStartedActivity();
		// Help opens a view intent for the help_url string, not an activity of the app.
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals(Uri.parse(home.getString(R.string.help_url)), help.getData());
	}
}
