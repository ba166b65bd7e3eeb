/*
 * Checks the main activity's two buttons: one starts BlueduinoDemoActivity, and the other adds the
 * purchase reminder as an overlay window once overlay drawing is allowed. The reminder is found as
 * the window view that contains its OK button, and it is hidden at the end.
 */
package com.talrolix.blueduino.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensTheManagerAndShowsThePurchaseReminder() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button1).performClick();
		assertEquals(BlueduinoDemoActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Without overlay permission, the reminder window is not expected to be added.
		ShadowSettings.setCanDrawOverlays(true);
		activity.findViewById(R.id.buttonMain1).performClick();
		final ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) Shadows.shadowOf((android.view.WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
		View reminder = null;
		// Keeps the last window view that has the reminder's OK button; views without it leave the
		// result as it was.
		for (final View view : windows.getViews()) {
			reminder = view.findViewById(R.id.pureButtonOk) != null ? view : reminder;
		}
		assertNotNull(reminder);
		// PurchaseReminder is a singleton, and hiding it removes the overlay so later tests do not
		// see it.
		PurchaseReminder.getInstance().hide(activity);
	}
}
