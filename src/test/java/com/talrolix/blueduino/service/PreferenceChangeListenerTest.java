/*
 * Checks that a preference written after the keyboard service is created still reaches it. The
 * vibrate length is stored as a string, one bare key input goes through the suggestion engine, and
 * the shadowed vibrator must report that length in milliseconds. The service is destroyed at the
 * end of the test.
 */
package com.talrolix.blueduino.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.talrolix.blueduino.demo.SmartkeysInputDemo;
import com.talrolix.blueduino.suggestion.KeyInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PreferenceChangeListenerTest {

	@Test
	public void aChangedPreferenceReachesTheRunningKeyboard() {
		final ServiceController<SmartkeysInputDemo> service = Robolectric.buildService(SmartkeysInputDemo.class).create();
		final SmartkeysInputDemo ime = service.get();
		// Stored as the string "50"; the assertion expects the number 50 from the vibrator.
		PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("prefKeyVibrateMs", "50").commit();

		((SmartKeysInputMethod) ime).suggestionEngine.onInput(new KeyInput());
		// Only the last vibration length is read, so one input is enough.
		assertEquals(50, Shadows.shadowOf((Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// the keyboard lets go of the process-wide clipboard monitor for the tests after it
		service.destroy();
	}
}
