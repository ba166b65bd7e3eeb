package com.common.db;

import android.content.Context;

import com.talrolix.blueduino.dbo.LinkSchema;
import com.talrolix.blueduino.dbo.schema.FrequencyTable;
import com.talrolix.blueduino.dbo.schema.SyllableBigramTable;
import com.talrolix.blueduino.dbo.schema.SyllableTable;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the word database file; where it does not exist yet, it is created with empty word,
 * follower and syllable tables. Every open goes through openDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(final Context context, final String name, final byte flags) {
		super(context, name, null, 1);
	}

	/**
	 * Opens the database; it is writable either way, so subclasses may change it on open.
	 */
	public SQLiteDatabase openDatabase(final boolean writable) {
		return super.getWritableDatabase();
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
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
		db.execSQL("create table " + LinkSchema.nextColumn + " (" + LinkSchema.folderIdColumn + " integer not null, "
				+ LinkSchema.noteIdColumn + " integer not null, " + LinkSchema.countColumn + " integer not null default 0)");
		for (final String statement : SyllableTable.getCreateStatements()) {
			db.execSQL(statement);
		}
		db.execSQL(SyllableBigramTable.createTableSql);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}
