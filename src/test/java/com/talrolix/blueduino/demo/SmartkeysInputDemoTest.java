/*
 * Checks that the demo input method, with no purchase recorded, types ten key presses into a bound
 * editor while arming the purchase reminder. The service is created, its posted startup work is
 * run, and an input connection to an EditText is started before any key is sent. NewProcess.start
 * first resets the app's static database state.
 */
package com.talrolix.blueduino.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talrolix.blueduino.dbo.NewProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartkeysInputDemoTest {

	@Test
	public void everyTenthKeyChecksThePurchaseAndAFreshInstallKeepsTyping() throws Exception {
		NewProcess.start();
		ServiceController<SmartkeysInputDemo> service = Robolectric.buildService(SmartkeysInputDemo.class).create();
		SmartkeysInputDemo ime = service.get();
		// Runs the work the service posted in onCreate before any keys are sent.
		ShadowLooper.idleMainLooper();
		EditText editor = new EditText(RuntimeEnvironment.getApplication());
		EditorInfo info = new EditorInfo();
		// Binds the input method to the editor, so that handled keys reach editor's text.
		ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);

		// Only the last key's result is kept, which is the tenth.
		boolean typed = true;
		for (int i = 0; i < 10; i++) {
			long now = SystemClock.uptimeMillis();
			// Down and event time are the same uptime; the key has no repeats, no meta state and
			// device 0, and carries scan code 0x1e.
			typed = ime.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 0x1e));
		}

		// the unpaid inventory arms the reminder, but within the first week the tenth key is typed
		assertTrue(ime.nagPending);
		assertTrue(typed);
		assertEquals("aaaaaaaaaa", editor.getText().toString());
		// Destroying the service ends it, so its lifecycle is not left open after the test.
		service.destroy();
	}
}
