package com.talrolix.blueduino.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrolix.blueduino.ui.FontType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesDefaultsTest {

	@Test
	public void theScreensDefaultsReadBackWithTheirTypes() {
		final Context context = RuntimeEnvironment.getApplication();
		new AppPreferences().initDefaults(context);

		assertEquals(1440, AppPreferences.getClipClear(context));
		assertEquals(10, AppPreferences.getVibrateMs(context));
		assertEquals("none", AppPreferences.getKeySound(context));
		assertEquals("1", AppPreferences.getKeySize(context));
		assertEquals(FontType.DEFAULT, AppPreferences.getKeyFont(context));
		assertEquals(780, AppPreferences.getRepeatInit(context));
		assertEquals(50, AppPreferences.getRepeatFreq(context));
		assertTrue(AppPreferences.isCandidatesShown(context) && AppPreferences.isSyllables(context) && AppPreferences.isCapitalize(context)
				&& AppPreferences.isXsTextTools(context) && AppPreferences.isXsScrollMulti(context));
		assertFalse(AppPreferences.isCaseSensitiveMatch(context) || AppPreferences.isKeysHidden(context)
				|| AppPreferences.isTransparentKeyboard(context));
	}
}
