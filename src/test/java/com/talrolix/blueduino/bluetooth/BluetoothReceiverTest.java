/*
 * Checks how the app reacts to Bluetooth ACL broadcasts while the system input method service is
 * replaced by a recording proxy. A disconnect while another keyboard is current must show a toast
 * and ask the system once for the input method picker. A later connect while the app's own
 * keyboard is current must add neither a toast nor a picker. setUp enables the app's input method
 * and puts the proxy in the framework's service cache, and tearDown clears it again. keyboard sets
 * the current input method, sends the broadcast and runs the main looper, in that order.
 */
package com.talrolix.blueduino.bluetooth;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.internal.view.IInputMethodManager;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiverTest {
	/**
	 * Class whose static sServiceCache field the framework reads to reach the input method
	 * service; setUp and tearDown both write it through reflection.
	 */
	private static final String INVOKER = "android.view.inputmethod.IInputMethodManagerGlobalInvoker";
	private Context context;
	/**
	 * Counts picker requests that reach the proxy; JUnit makes a new instance for each test, so
	 * the count starts at 0.
	 */
	private int pickersShown;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
				Collections.singletonList(new InputMethodInfo("com.talrolix.blueduino.demo", "com.talrolix.blueduino.demo.SmartkeysInputDemo", "Blueduino", null)));
		// the system's input method service, which opens the picker
		final IInputMethodManager system = (IInputMethodManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IInputMethodManager.class}, (proxy, method, args) -> {
					// Matching by prefix counts a request under any method name that starts with
					// showInputMethodPicker.
					if (method.getName().startsWith("showInputMethodPicker")) {
						pickersShown++;
					}
					// Every call, picker or not, returns null and does nothing else.
					return null;
				});
		// From here on the framework's input method calls go to the proxy above.
		ReflectionHelpers.setStaticField(Class.forName(INVOKER), "sServiceCache", system);
	}

	@After
	public void tearDown() throws Exception {
		// Static fields outlive a test in the same runner, so the cache is emptied and the next
		// test does not reach this instance's proxy.
		ReflectionHelpers.setStaticField(Class.forName(INVOKER), "sServiceCache", null);
	}

	/**
	 * The secure setting is written before the broadcast, so the receiver sees the given input
	 * method as current when it handles the action.
	 */
	private void keyboard(final String action, final String currentInputMethod) {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, currentInputMethod);
		context.sendBroadcast(new Intent(action));
		// Runs main looper work for two seconds of looper time, including tasks posted with a
		// delay up to that.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
	}

	/**
	 * The numkeyboards preference is set one above the current device count, so the disconnect
	 * looks like one keyboard fewer.
	 */
	@Test
	public void aKeyboardGoneShowsAToastAndThePickerUnlessThisKeyboardIsCurrent() {
		// one device more was counted when the keyboard was there
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("numkeyboards", InputDevice.getDeviceIds().length + 1).commit();
		// LatinIME is current, so the disconnect gives the toast and the first picker request.
		keyboard(BluetoothDevice.ACTION_ACL_DISCONNECTED, "com.android.inputmethod.latin/.LatinIME");
		assertEquals("Keyboard disconnected", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pickersShown);

		// With the app's keyboard current, the connect leaves the picker count and the toast count
		// at 1.
		keyboard(BluetoothDevice.ACTION_ACL_CONNECTED, "com.talrolix.blueduino.demo/.SmartkeysInputDemo");
		assertEquals(1, pickersShown);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
