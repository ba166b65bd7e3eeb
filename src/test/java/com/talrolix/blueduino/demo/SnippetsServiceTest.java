/*
 * Checks the service that shows the ongoing snippets notification. A boot broadcast must start the
 * service, which then shows an ongoing notification that opens CopyDemoShortcutActivity in
 * clipboard mode. The stopNotify and startNotify actions remove and restore that notification.
 * setUp turns the showNotification preference on, and the notification count is read from the
 * shadow notification manager.
 */
package com.talrolix.blueduino.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SnippetsServiceTest {
	private Application context;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		notifications = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		// The preference is on for every test, so boot is expected to start the service.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("showNotification", true).commit();
	}

	@Test
	public void bootStartsTheNotificationThatOpensTheClipboardMode() {
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivers the boot broadcast to its receiver, which starts the service.
		ShadowLooper.idleMainLooper();
		final Intent started = Shadows.shadowOf(context).getNextStartedService();
		assertEquals(SnippetsService.class.getName(), started.getComponent().getClassName());

		// The service is run from the intent the receiver started, with flags 0 and start id 1.
		Robolectric.buildService(SnippetsService.class, started).create().startCommand(0, 1);
		assertEquals(1, notifications.size());
		final Notification shown = notifications.getAllNotifications().get(0);
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The saved intent is what the notification's PendingIntent will launch.
		final Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(CopyDemoShortcutActivity.class.getName(), opens.getComponent().getClassName());
		assertTrue(opens.getBooleanExtra("clipboardmode", false));
	}

	@Test
	public void stopNotifyRemovesTheNotificationAndStartNotifyShowsIt() {
		// A stopNotify start leaves no notification.
		final ServiceController<SnippetsService> service = Robolectric.buildService(SnippetsService.class, new Intent("stopNotify"))
				.create().startCommand(0, 1);
		assertEquals(0, notifications.size());

		// Sending startNotify to the same running service, as start id 2, shows the notification
		// again.
		service.withIntent(new Intent("startNotify")).startCommand(0, 2);
		assertEquals(1, notifications.size());
	}
}
