/*
 * Checks that CharMapRegistry maps an emoji's text to its drawable's resource id and gives 0 for a
 * character with no mapping.
 */
package com.talrolix.lib.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CharMapRegistryTest {

	@Test
	public void mapsEmojiToTheirDrawables() {
		final Context context = RuntimeEnvironment.getApplication();
		final CharMapRegistry registry = CharMapRegistry.getInstance().loadMappings(context);
		// U+1F600 lies beyond the 16-bit range, so toChars gives a two-char surrogate pair, and
		// the registry must match the whole pair.
		final int id = registry.getResourceId(new String(Character.toChars(0x1f600)));
		assertEquals(EmojiResources.utf_1f600, id);
		assertNotNull(context.getResources().getDrawable(id));
		assertEquals(EmojiResources.utf_2764, registry.getResourceId("\u2764"));
		// A plain letter has no emoji, so the lookup returns 0 rather than a resource id.
		assertEquals(0, registry.getResourceId("a"));
	}
}
