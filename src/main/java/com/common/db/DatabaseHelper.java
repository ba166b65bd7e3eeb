/*
 * Builds and opens the app's SQLite database at schema version 1, and routes both get...Database
 * calls through openDatabase. onCreate creates the tables, then fills the syllable and bigram
 * tables from the syllables.txt asset. A map kept for that one run gives each distinct pair of
 * language and spelling a single syllable row, and every bigram line then refers to that row by
 * id.
 */
package com.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.talrolix.blueduino.dbo.LinkSchema;
import com.talrolix.blueduino.dbo.schema.FrequencyTable;
import com.talrolix.blueduino.dbo.schema.SyllableBigramTable;
import com.talrolix.blueduino.dbo.schema.SyllableTable;
import com.talrolix.blueduino.text2.StreamUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the word database file; where it does not exist yet, it is created with empty word and
 * follower tables and with the syllable tables filled from assets/syllables.txt. Every open goes
 * through openDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Needed in onCreate to open the asset.
	 */
	private final Context context;

	public DatabaseHelper(final Context context, final String name, final byte flags) {
		// No cursor factory is passed; with version 1 and an empty onUpgrade, a higher number
		// would leave existing tables unchanged.
		super(context, name, null, 1);
		this.context = context;
	}

	/**
	 * Opens the database; it is writable either way, so subclasses may change it on open.
	 */
	public SQLiteDatabase openDatabase(final boolean writable) {
		return super.getWritableDatabase();
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		// Final and delegating, so openDatabase is the one place a subclass overrides to change
		// how the database is opened.
		return openDatabase(true);
	}

	@Override
	public final SQLiteDatabase getReadableDatabase() {
		return openDatabase(false);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("create table " + FrequencyTable.tableName + " (" + FrequencyTable.idColumn
				+ " integer primary key autoincrement, " + FrequencyTable.wordColumn + " text not null, "
				+ FrequencyTable.frequencyColumn + " integer not null default 0, " + FrequencyTable.localeColumn + " text)");
		db.execSQL("create table " + LinkSchema.tableName + " (" + LinkSchema.wordIdColumn + " integer not null, "
				+ LinkSchema.nextWordIdColumn + " integer not null, " + LinkSchema.countColumn + " integer not null default 0)");
		// The syllable and bigram tables are created before the asset is read, because the inserts
		// below go into them.
		for (final String statement : SyllableTable.getCreateStatements()) {
			db.execSQL(statement);
		}
		db.execSQL(SyllableBigramTable.createTableSql);
		try {
			final Map<String, Long> ids = new HashMap<String, Long>();
			for (final String line : StreamUtils.readStream(context.getAssets().open("syllables.txt")).split("\n")) {
				// language, syllable, following syllable, count
				final String[] fields = line.trim().split("\\s+");
				if (fields.length == 4 && !line.startsWith("#")) {
					final ContentValues pair = new ContentValues();
					pair.put(SyllableBigramTable.syllableIdColumn, syllableId(db, ids, fields[0], fields[1]));
					pair.put(SyllableBigramTable.nextSyllableIdColumn, syllableId(db, ids, fields[0], fields[2]));
					pair.put(SyllableBigramTable.frequencyColumn, Integer.parseInt(fields[3]));
					db.insert(SyllableBigramTable.tableName, null, pair);
				}
			}
		} catch (final IOException e) {
			// An unreadable asset leaves the tables created but empty, because the whole file is
			// read before any insert.
			Log.e("blueduino", "no syllable data", e);
		}
	}

	/**
	 * The row id of the syllable of the language, inserted on first use.
	 */
	private static long syllableId(final SQLiteDatabase db, final Map<String, Long> ids, final String language, final String spelling) {
		// Fields never contain whitespace, so the single space keeps keys distinct: "en" and "ka"
		// give "en ka".
		final String key = language + ' ' + spelling;
		Long id = ids.get(key);
		if (id == null) {
			final ContentValues syllable = new ContentValues();
			syllable.put(SyllableTable.languageColumn, language);
			syllable.put(SyllableTable.flagColumn, 0);
			syllable.put(SyllableTable.spellingColumn, spelling);
			id = db.insert(SyllableTable.tableName, null, syllable);
			ids.put(key, id);
		}
		return id;
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}
