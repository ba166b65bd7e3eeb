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

@RunWith(RobolectricTestRunner.class)
public class PreferenceChangeListenerTest {

	@Test
	public void aChangedPreferenceReachesTheRunningKeyboard() {
		final SmartkeysInputDemo ime = Robolectric.buildService(SmartkeysInputDemo.class).create().get();
		PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("prefKeyVibrateMs", "50").commit();

		((SmartKeysInputMethod) ime).feedback.onInput(new KeyInput());
		assertEquals(50, Shadows.shadowOf((Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
