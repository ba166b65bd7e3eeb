package com.talrolix.blueduino.dbo;

import android.content.ContentValues;
import android.database.Cursor;

public final class LinkSchema {
	public static String tableName;
	public static String wordIdColumn;
	public static String nextWordIdColumn;
	public static String countColumn;
	private static LinkSchema instance;

	static {
		LinkSchema.tableName = "nxt";
		LinkSchema.wordIdColumn = "_fk_fid";
		LinkSchema.nextWordIdColumn = "_fk_nid";
		LinkSchema.countColumn = "cnt";
		LinkSchema.instance = new LinkSchema();
	}

	public static ContentValues toContentValues(final ContentValues contentValues, final NoteFolderLink noteFolderLink) {
		// The passed ContentValues is cleared and reused, so callers must not expect earlier
		// entries to survive.
		contentValues.clear();
		// A zero id is left out, so the column keeps its default or existing value instead of
		// being written as 0.
		if (noteFolderLink.getWordId() != 0L) {
			contentValues.put(LinkSchema.wordIdColumn, noteFolderLink.getWordId());
		}
		if (noteFolderLink.getNextWordId() != 0L) {
			contentValues.put(LinkSchema.nextWordIdColumn, noteFolderLink.getNextWordId());
		}
		contentValues.put(LinkSchema.countColumn, noteFolderLink.getCount());
		return contentValues;
	}

	public static NoteFolderLink fromCursor(final Cursor cursor, final NoteFolderLink noteFolderLink) {
		// getColumnIndex returns -1 when a column is not in the cursor, so every link column must
		// be selected.
		noteFolderLink.setWordId(cursor.getLong(cursor.getColumnIndex(LinkSchema.wordIdColumn)));
		noteFolderLink.setNextWordId(cursor.getLong(cursor.getColumnIndex(LinkSchema.nextWordIdColumn)));
		noteFolderLink.setCount(cursor.getInt(cursor.getColumnIndex(LinkSchema.countColumn)));
		return noteFolderLink;
	}
}
