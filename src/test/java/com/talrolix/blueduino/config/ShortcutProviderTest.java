/*
 * Runs one shortcut through the ShortcutProvider helpers and the content resolver in sequence:
 * insert, load by id, find by name and locale, MIME type, update, batch update, read back through
 * the batch URI, and delete. The ids and URI returned by the insert carry through every later
 * step.
 */
package com.talrolix.blueduino.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.blueduino.dbo.NewProcess;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutProviderTest {
	private Context context;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
	}

	@Test
	public void storesFindsUpdatesAndDeletesShortcuts() {
		// The shortcut belongs to the German locale, which the lookups below depend on.
		final SearchOptions sig = new SearchOptions(Locale.GERMANY);
		sig.setLabel("sig");
		sig.setParam("Best regards");
		final Uri uri = ShortcutProvider.insertShortcut(context, sig);
		assertEquals("sig", ShortcutProvider.loadShortcut(context, sig.getId()).getTitle());
		assertEquals(sig.getId(), ShortcutProvider.findShortcutByName(context, Locale.GERMANY, "sig").getId());
		// With no locale, the German shortcut is not found.
		assertNull(ShortcutProvider.findShortcutByName(context, null, "sig"));
		assertEquals("vnd.android.cursor.item/vnd.com.talrolix.blueduino.dbo.sc", resolver.getType(uri));

		sig.setParam("Kind regards");
		// updateShortcut returns true when the row was written.
		assertTrue(ShortcutProvider.updateShortcut(context, sig));
		sig.setPinned(true);
		// The pinned flag travels only through this batch update, so reading it back shows the
		// batch path stored it.
		ShortcutProvider.batchUpdateShortcuts(context, Collections.singletonList(sig), null);
		// the batch URI reads the row by its id
		final Cursor batch = resolver.query(Uri.withAppendedPath(ShortcutProvider.getBaseUri(), "batch/" + sig.getId()), null, null, null, null);
		// Assumes the batch URI returns the row; moveToFirst's result is not checked.
		batch.moveToFirst();
		final SearchOptions read = ShortcutTable.getInstance().readRow(batch, null);
		batch.close();
		// The param set on the shortcut is read back through getKey.
		assertEquals("Kind regards", read.getKey());
		assertTrue(read.isPinned());

		// After deleting by the insert's URI, loading by id gives null.
		assertEquals(1, resolver.delete(uri, null, null));
		assertNull(ShortcutProvider.loadShortcut(context, sig.getId()));
	}
}
