package com.talrolix.blueduino.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.blueduino.dbo.MatchMode;
import com.talrolix.blueduino.dbo.NewProcess;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.QueryOperator;
import com.talrolix.blueduino.dbo.Scope;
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

	private static int countNamed(final Cursor cursor, final String name) {
		int found = 0;
		while (cursor.moveToNext()) {
			if (name.equals(cursor.getString(cursor.getColumnIndex(ShortcutTable.textColumn)))) {
				found++;
			}
		}
		cursor.close();
		return found;
	}

	@Test
	public void storesFindsUpdatesAndDeletesShortcuts() {
		final SearchOptions sig = new SearchOptions(Locale.GERMANY);
		sig.setLabel("sig");
		sig.setSubtext("Best regards");
		final Uri uri = ShortcutProvider.insertShortcut(context, sig);
		assertEquals("sig", ShortcutProvider.loadShortcut(context, sig.getId()).getTitle());
		assertEquals(sig.getId(), ShortcutProvider.findShortcutByName(context, Locale.GERMANY, "sig").getId());
		assertNull(ShortcutProvider.findShortcutByName(context, null, "sig"));
		assertEquals("vnd.android.cursor.item/vnd.com.talrolix.blueduino.dbo.sc", resolver.getType(uri));

		sig.setSubtext("Kind regards");
		assertTrue(ShortcutProvider.updateShortcut(context, sig));
		sig.setPinned(true);
		ShortcutProvider.batchUpdateShortcuts(context, Collections.singletonList(sig), null);
		// the batch URI reads the row by its id
		final Cursor batch = resolver.query(Uri.withAppendedPath(ShortcutProvider.getBaseUri(), "batch/" + sig.getId()), null, null, null, null);
		batch.moveToFirst();
		final SearchOptions read = ShortcutTable.getInstance().readRow(batch, null);
		batch.close();
		assertEquals("Kind regards", read.getKey());
		assertTrue(read.isPinned());

		assertEquals(1, resolver.delete(uri, null, null));
		assertNull(ShortcutProvider.loadShortcut(context, sig.getId()));
	}

	@Test
	public void listsTheShortcutsOfTheLanguageAsTheShortcutListLoadsThem() {
		final SearchOptions sig = new SearchOptions(Locale.GERMANY);
		sig.setLabel("sig");
		ShortcutProvider.insertShortcut(context, sig);
		for (final Locale locale : new Locale[] {Locale.GERMANY, Locale.US}) {
			final QueryBuilder builder = new QueryBuilder(locale).withFilter(QueryOperator.EQ).withScope(Scope.INCLUDE).withFullMatch();
			final String filter = builder.buildQuery("", MatchMode.LANGUAGE_OR_NONE);
			final Cursor cursor = resolver.query(ShortcutProvider.getBaseUri(), null, filter, builder.getBindArgs(), null);
			assertEquals(locale == Locale.GERMANY ? 1 : 0, countNamed(cursor, "sig"));
		}
	}
}
