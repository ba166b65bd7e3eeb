package com.talrolix.blueduino.action.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.text.ShortcutRegistry;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RegexUrlActionTest {

	@Test
	public void opensTheFirstAddressInTheText() {
		final Context context = RuntimeEnvironment.getApplication();
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
		final String text = "see example.org/page or https://example.com";
		final RegexUrlAction action = (RegexUrlAction) ShortcutRegistry.getInstance().getTextActionByClassName(RegexUrlAction.class.getName());
		assertTrue(action.isApplicable(context, text, new TextRange(0), ""));
		// The text is returned unchanged, since the action only launches a viewer.
		assertEquals(text, action.processText(context, text, null, new TextRange(0), "", 0, new AtomicInteger()).getText());
		final Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The first match wins even though the later one is a complete URL.
		assertEquals("http://example.org/page", intent.getDataString());
	}
}
