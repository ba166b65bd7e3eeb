/*
 * Registers a fake installed input method that answers the "android.view.InputMethod" intent, then
 * creates SmartInputMethod. Two checks go through the shadowed application: the next
 * started-service intent right after create must target that keypad's component, and destroying
 * the service must leave no bound service connection.
 */
package com.talrolix.blueduino.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SmartInputMethodTest {

	@Test
	public void bindsTheInstalledKeypadAndUnbindsItWhenDestroyed() {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo keypad = new ResolveInfo();
		keypad.serviceInfo = new ServiceInfo();
		keypad.serviceInfo.packageName = "com.sec.android.inputmethod";
		keypad.serviceInfo.name = "com.sec.android.inputmethod.SamsungKeypad";
		// Declares the bind permission that input method services use.
		keypad.serviceInfo.permission = Manifest.permission.BIND_INPUT_METHOD;
		Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.view.InputMethod"), keypad);

		ServiceController<SmartInputMethod> service = Robolectric.buildService(SmartInputMethod.class).create();
		ShadowApplication shadow = Shadows.shadowOf(app);
		// Read right after create, so the keypad is reached during onCreate.
		Intent bound = shadow.getNextStartedService();
		assertEquals(new ComponentName(keypad.serviceInfo.packageName, keypad.serviceInfo.name), bound.getComponent());

		service.destroy();
		// After destroy, no service connection may remain.
		assertTrue(shadow.getBoundServiceConnections().isEmpty());
	}
}
