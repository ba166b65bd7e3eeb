/*
 * Checks that PickFavorite, read as a ShortcutSource, offers shortcuts according to their flags:
 * one stored with flags 4 is listed and one stored with flags 0 is not.
 */
package com.talrolix.blueduino.action.smile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrolix.blueduino.action.ShortcutSource;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text.ShortcutRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickFavoriteTest {

	/**
	 * Stores a shortcut with the given flags and the key name plus " text".
	 */
	private static void insert(final Context context, final String name, final int flags) {
		final SearchOptions shortcut = new SearchOptions();
		shortcut.setLabel(name);
		shortcut.setParam(name + " text");
		shortcut.setFlags(flags);
		ShortcutProvider.insertShortcut(context, shortcut);
	}

	@Test
	public void offersTheFavouriteShortcuts() {
		final Context context = RuntimeEnvironment.getApplication();
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
		insert(context, "brb", 4);
		insert(context, "afk", 0);
		final List<String> names = new ArrayList<String>();
		// getShortcuts returns plain objects, which are cast to SearchOptions to read their
		// titles.
		for (final Object shortcut : ((ShortcutSource) ShortcutRegistry.getInstance()
				.getTextActionByClassName(PickFavorite.class.getName())).getShortcuts(context)) {
			names.add(((SearchOptions) shortcut).getTitle());
		}
		// Uses contains rather than an exact list, since other shortcuts may also be offered.
		assertTrue(names.contains("brb"));
		assertFalse(names.contains("afk"));
	}
}
