/*
 * Converts NextWordLink objects to and from rows of a link table whose table and column names sit
 * in static fields set once in the static block. toContentValues fills a reused ContentValues for
 * writing, and fromCursor copies the cursor's current row into a given link.
 */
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

	public static ContentValues toContentValues(final ContentValues contentValues, final NextWordLink link) {
		// Clears the values first so that columns from a previous use of the same ContentValues do
		// not carry over into this row.
		contentValues.clear();
		// An id of 0 is treated as unset and that column is left out of the values entirely.
		if (link.getWordId() != 0L) {
			contentValues.put(LinkSchema.wordIdColumn, link.getWordId());
		}
		if (link.getNextWordId() != 0L) {
			contentValues.put(LinkSchema.nextWordIdColumn, link.getNextWordId());
		}
		contentValues.put(LinkSchema.countColumn, link.getCount());
		return contentValues;
	}

	public static NextWordLink fromCursor(final Cursor cursor, final NextWordLink link) {
		// getColumnIndex gives -1 for a missing column, so the cursor must include all three
		// columns.
		link.setWordId(cursor.getLong(cursor.getColumnIndex(LinkSchema.wordIdColumn)));
		link.setNextWordId(cursor.getLong(cursor.getColumnIndex(LinkSchema.nextWordIdColumn)));
		link.setCount(cursor.getInt(cursor.getColumnIndex(LinkSchema.countColumn)));
		return link;
	}
}
