package com.talrolix.blueduino.dbo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyLayoutDatabaseTest {

	@Test
	public void createsTablesAndServesAShortcutThroughTheProvider() {
		final Context context = RuntimeEnvironment.getApplication();
		KeyLayoutDatabase.getInstance(context).getWritableDatabase();

		final SearchOptions shortcut = new SearchOptions();
		shortcut.setLabel("sig");
		shortcut.setSubtext("Best regards");
		ShortcutProvider.insertShortcut(context, shortcut);

		final SearchOptions read = ShortcutProvider.loadShortcut(context, shortcut.getId());
		assertEquals("sig", read.getTitle());
		assertEquals("Best regards", read.getKey());
	}
}
