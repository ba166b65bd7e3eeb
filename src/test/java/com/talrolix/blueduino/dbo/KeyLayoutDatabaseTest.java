/*
 * Checks what the key layout database holds once it is created, and what its upgrade path does. On
 * creation it must have the language and locale presets, header flags, hidden smileys, default key
 * shortcuts tied to actions, and one layout row per locale. A database rewound to version 10 must,
 * when opened again, bring back a deleted default shortcut and keep one made by the user.
 * NewProcess.start closes and forgets the singleton, so the next getInstance opens the file again
 * and runs its creation or upgrade checks. named and count are small lookup helpers over the
 * registry and raw SQL.
 */
package com.talrolix.blueduino.dbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.clipboard.ClipCopy;
import com.talrolix.blueduino.dbo.schema.LocaleNameTable;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.text.ShortcutRegistry;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sqlite.database.sqlite.SQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class KeyLayoutDatabaseTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Gives the first shortcut found by name; a name with no match throws from get(0).
	 */
	private static SearchOptions named(final ShortcutRegistry registry, final String name) {
		return (SearchOptions) registry.findShortcutsByName(name).get(0);
	}

	/**
	 * Reads column 0 of the first row, so the query must return at least one row, as count(*)
	 * always does; the cursor is closed even when reading fails.
	 */
	private static int count(final SQLiteDatabase db, final String sql, final String... args) {
		final Cursor cursor = db.rawQuery(sql, args);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	@Test
	public void createsDefaultShortcutsPresetsAndLocaleLayouts() {
		final SQLiteDatabase db = KeyLayoutDatabase.getInstance(context).getWritableDatabase();
		final ShortcutRegistry registry = new ShortcutRegistry();
		// Loads the German locale's shortcuts, so presets for other locales, such as asap, are
		// left out.
		registry.load(db, Locale.GERMANY, false);

		// presets for every language and for the locale, the body without its line break
		assertEquals("Mit freundlichen Grüßen", named(registry, "mfg").getKey());
		// The CR LF inside this body is part of the stored value.
		assertEquals("Main Street 1\r\n12345 Sampletown", named(registry, "addr").getKey());
		assertTrue(registry.findShortcutsByName("asap").isEmpty());
		// flags from the header, and the hidden bit of the smileys
		assertEquals(4, named(registry, "omw").getCount());
		// 0x2000 | 0x1000 | 1 = 12289: the header flags plus the hidden bit.
		assertEquals(0x2000 | 0x1000 | 1, named(registry, ":)").getCount());
		// the default shortcuts are key shortcuts of their actions
		final SearchOptions copy = (SearchOptions) registry.findShortcuts(31, KeyEvent.META_CTRL_ON).get(0);
		assertEquals(ClipCopy.class.getCanonicalName(), copy.getSummary());
		// one key layout row per locale
		assertEquals(1, count(db, "select count(*) from " + LocaleNameTable.tableName + " where "
				+ LocaleNameTable.countryIdColumn + "=? and " + LocaleNameTable.languageIdColumn + "=?", "DE", "de"));
	}

	@Test
	public void upgradeRestoresDefaultShortcutsAndKeepsTheUsersOwn() throws Exception {
		SQLiteDatabase db = KeyLayoutDatabase.getInstance(context).getWritableDatabase();
		final String actions = "select count(*) from " + ShortcutTable.tableName + " where " + ShortcutTable.actionColumn + " is not null";
		// Counts the default shortcuts, the rows that carry an action, before the database is
		// changed.
		final int defaults = count(db, actions);
		final SearchOptions own = new SearchOptions();
		own.setLabel("sig");
		own.setParam("Best regards");
		// A user shortcut has no action, so it is not in the defaults count.
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(own));
		db.delete(ShortcutTable.tableName, ShortcutTable.actionColumn + "=?", new String[] {ClipCopy.class.getCanonicalName()});
		// Marks the file as version 10, so the next open runs the upgrade from that version.
		db.execSQL("PRAGMA user_version = 10");

		// Closes and clears the singleton; without this, getInstance would return the open
		// database and no upgrade would run.
		NewProcess.start();
		db = KeyLayoutDatabase.getInstance(context).getWritableDatabase();

		// The count matches the original, so the deleted copy shortcut is back and no other
		// default was added twice.
		assertEquals(defaults, count(db, actions));
		// The user's own shortcut survives, stored once.
		assertEquals(1, count(db, "select count(*) from " + ShortcutTable.tableName + " where " + ShortcutTable.textColumn + "=?", "sig"));
		// the key layouts are rebuilt, one row per locale as before
		assertEquals(1, count(db, "select count(*) from " + LocaleNameTable.tableName + " where "
				+ LocaleNameTable.countryIdColumn + "=? and " + LocaleNameTable.languageIdColumn + "=?", "DE", "de"));
	}
}
