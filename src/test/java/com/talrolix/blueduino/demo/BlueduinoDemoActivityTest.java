/*
 * Checks the purchase flow against a billing service that is not available. The demo activity
 * shows an enabled purchase item, and clicking it starts ProxyActivity. Building that activity
 * from the started intent ends in an error dialog, the activity finishing, and both purchased
 * flags staying false. Looper idles follow each setup, so work posted during creation has run
 * before the checks.
 */
package com.talrolix.blueduino.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BlueduinoDemoActivityTest {

	@Test
	public void aPurchaseAttemptFailsAgainstTheUnpaidBilling() {
		// Sets ANDROID_ID in the secure settings before the activity is built.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		final BlueduinoDemoActivity activity = Robolectric.buildActivity(BlueduinoDemoActivity.class).setup().get();
		// Lets the work posted during setup run before the menu item is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.abPurchaseV2), activity.purchaseMenuItem.getTitle());
		assertTrue(activity.purchaseMenuItem.isEnabled());

		final RoboMenu menu = new RoboMenu(activity);
		// Fills a RoboMenu so that purchaseMenuItem is a RoboMenuItem, whose click() below runs
		// the item's handler.
		activity.onCreateOptionsMenu(menu);
		((RoboMenuItem) activity.purchaseMenuItem).click();
		final Intent purchase = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ProxyActivity.class.getName(), purchase.getComponent().getClassName());

		// ProxyActivity is built from the intent the click started, so it gets the same extras.
		final ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, purchase).setup().get();
		ShadowLooper.idleMainLooper();
		// The dialog carries the billing error message.
		assertEquals("Error: Error purchasing: Billing is not available.",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the error, the proxy finishes and neither the activity nor the input method counts
		// as purchased.
		assertTrue(proxy.isFinishing());
		assertFalse(activity.purchased);
		assertFalse(SmartkeysInputDemo.purchased);
	}
}
