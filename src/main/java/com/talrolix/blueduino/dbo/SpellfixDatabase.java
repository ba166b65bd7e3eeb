/*
 * Opens the database file "frq.sql" through DatabaseHelper and, on the first open in the process,
 * creates a spellfix1 virtual table and fills it from the frequency table. A static flag checked
 * under a static lock makes the fill run once even when threads open the database concurrently.
 * Each copied row keeps the frequency row's id, word and frequency, the frequency serving as rank,
 * and is tagged with a language id.
 */
package com.talrolix.blueduino.dbo;

import android.content.Context;
import android.database.Cursor;

import com.common.db.DatabaseHelper;
import com.talrolix.blueduino.dbo.schema.FrequencyTable;
import org.sqlite.database.sqlite.SQLiteDatabase;

public final class SpellfixDatabase extends DatabaseHelper {
	private static boolean spellfixReady;
	private static final Object lock = new Object();

	public SpellfixDatabase(final Context context) {
		super(context, "frq.sql", (byte) 0);
	}

	@Override
	public final SQLiteDatabase openDatabase(final boolean writable) {
		final SQLiteDatabase sqLiteDatabase = super.openDatabase(writable);
		// The lock covers both the check and the setting of spellfixReady, so a concurrent opener
		// waits and then skips the fill.
		synchronized (SpellfixDatabase.lock) {
			// the spellfix1 table is filled from the frequency table once per process
			if (!SpellfixDatabase.spellfixReady) {
				sqLiteDatabase.execSQL("create virtual table if not exists " + SpellingColumns.tableName
						+ " using spellfix1;");
				// A distinct query over the locale column limited to 10 rows, so at most ten
				// locales are copied.
				final Cursor query = sqLiteDatabase.query(true, FrequencyTable.tableName,
						new String[] { FrequencyTable.localeColumn }, null, null, null, null, null, "10");
				try {
					while (query.moveToNext()) {
						final String locale = query.getString(0);
						// The language id is looked up case-insensitively and concatenated into
						// the SQL, while the locale string itself is bound as a parameter.
						final Integer languageId = LanguageIndex.LANGUAGE_INDEX.getIgnoreCase(locale);
						// Deleting the language's existing rows first keeps a repeated fill in a
						// later process from duplicating words.
						sqLiteDatabase.execSQL("delete from " + SpellingColumns.tableName + " where "
								+ SpellingColumns.langIdColumn + " = " + languageId);
						sqLiteDatabase.execSQL("insert into " + SpellingColumns.tableName + "("
								+ SpellingColumns.rowIdColumn + "," + SpellingColumns.wordColumn + ","
								+ SpellingColumns.rankColumn + "," + SpellingColumns.langIdColumn + ") select "
								+ FrequencyTable.idColumn + "," + FrequencyTable.wordColumn + ","
								+ FrequencyTable.frequencyColumn + "," + languageId + " from "
								+ FrequencyTable.tableName + " where " + FrequencyTable.localeColumn + " = ? ",
								new Object[] { locale });
					}
				} finally {
					query.close();
				}
				// Set only after every locale has been copied; an exception leaves it false, so
				// the next open tries again.
				SpellfixDatabase.spellfixReady = true;
			}
			return sqLiteDatabase;
		}
	}
}
