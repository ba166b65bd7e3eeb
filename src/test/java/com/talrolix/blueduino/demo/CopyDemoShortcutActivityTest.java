package com.talrolix.blueduino.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CopyDemoShortcutActivityTest {

	@Test
	public void opensTheManagerInClipboardMode() {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyDemoShortcutActivity.class)
				.setAction("clipboardmode").putExtra("clipboardmode", Boolean.TRUE);
		final CopyDemoShortcutActivity activity = Robolectric.buildActivity(CopyDemoShortcutActivity.class, intent).setup().get();
		final Intent editor = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(BlueduinoDemoActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("clipboardmode", editor.getAction());
		assertTrue(editor.getBooleanExtra("clipboardmode", false));
		assertTrue(activity.isFinishing());
	}
}
