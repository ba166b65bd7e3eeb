/*
 * Checks which shortcut rows QueryBuilder selects for each MatchMode and scope, run against the
 * default presets of a newly created key database. found reduces a cursor to the four preset names
 * of interest. The two where helpers run buildQuery's WHERE clause with getBindArgs on the
 * shortcut table, while query() runs the builder's own full query.
 */
package com.talrolix.blueduino.dbo;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.talrolix.blueduino.dbo.schema.ShortcutTable;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sqlite.database.sqlite.SQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class QueryBuilderTest {
	private SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		// Each test gets a newly created database, so only the default presets are present.
		db = KeyLayoutDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** Which of the preset names mfg (de_DE), asap (en_US), brb (all) and :) (hidden) a query finds. */
	private static String found(final Cursor cursor) {
		// Sorted, so the expected strings list names in alphabetical order.
		final Set<String> names = new TreeSet<String>();
		while (cursor.moveToNext()) {
			// String.valueOf turns a null text into "null", which retainAll then drops.
			names.add(String.valueOf(cursor.getString(cursor.getColumnIndex(ShortcutTable.textColumn))));
		}
		cursor.close();
		// Only these four names are kept, so other presets do not change the results.
		names.retainAll(java.util.Arrays.asList("mfg", "asap", "brb", ":)"));
		return names.toString();
	}

	private String where(final Locale locale, final int mode) {
		// Passing no text leaves out the text filter.
		return where(new QueryBuilder(locale), null, mode);
	}

	/**
	 * The clause and its bind args come from the same builder, so the placeholders match the args.
	 */
	private String where(final QueryBuilder builder, final String text, final int mode) {
		return found(db.query(ShortcutTable.tableName, null, builder.buildQuery(text, mode), builder.getBindArgs(), null, null, null));
	}

	@Test
	public void eachMatchModeSelectsItsLocales() {
		// ALL with the German locale finds the hidden smiley and leaves out the US preset asap.
		assertEquals("[:), brb, mfg]", found(new QueryBuilder(Locale.GERMANY).query(db, MatchMode.ALL)));
		// mfg is stored for de_DE, so the Austrian locale finds nothing when country and language
		// must both match.
		assertEquals("[]", where(new Locale("de", "AT"), MatchMode.COUNTRY_AND_LANGUAGE));
		// On language alone, de_AT matches the de_DE preset.
		assertEquals("[mfg]", where(new Locale("de", "AT"), MatchMode.LANGUAGE));
		assertEquals("[brb, mfg]", where(Locale.GERMANY, MatchMode.SHORTCUT));
		// UNLOCALIZED keeps only the preset stored for every language.
		assertEquals("[brb]", where(Locale.GERMANY, MatchMode.UNLOCALIZED));
		// NO_KEY_CODE finds all four, asap included, so it does not filter by locale.
		assertEquals("[:), asap, brb, mfg]", where(Locale.GERMANY, MatchMode.NO_KEY_CODE));
		// a WHERE clause mode as a whole query
		assertEquals("[mfg]", found(new QueryBuilder(new Locale("de", "AT")).query(db, MatchMode.LANGUAGE)));
	}

	@Test
	public void excludeScopeKeepsShortcutsWithoutActionAndTheTextFilterAppliesToAll() {
		assertEquals("[mfg]", where(new QueryBuilder(Locale.GERMANY).withScope(Scope.EXCLUDE), null, MatchMode.LANGUAGE));
		assertEquals("[mfg]", where(new QueryBuilder(Locale.GERMANY).withScope(Scope.EXCLUDE), "mf", MatchMode.UNLOCALIZED));
	}
}
