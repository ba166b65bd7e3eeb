package com.talrolix.blueduino.dbo;

import android.content.ContentValues;
import android.database.Cursor;

public final class LinkSchema {
	public static String nextColumn;
	public static String folderIdColumn;
	public static String noteIdColumn;
	public static String countColumn;
	private static LinkSchema instance;

	static {
		LinkSchema.nextColumn = "nxt";
		LinkSchema.folderIdColumn = "_fk_fid";
		LinkSchema.noteIdColumn = "_fk_nid";
		LinkSchema.countColumn = "cnt";
		LinkSchema.instance = new LinkSchema();
	}

	public static ContentValues toContentValues(final ContentValues contentValues, final NoteFolderLink noteFolderLink) {
		// The passed ContentValues is cleared and reused, so callers must not expect earlier
		// entries to survive.
		contentValues.clear();
		// A zero id is left out, so the column keeps its default or existing value instead of
		// being written as 0.
		if (noteFolderLink.getFolderId() != 0L) {
			contentValues.put(LinkSchema.folderIdColumn, noteFolderLink.getFolderId());
		}
		if (noteFolderLink.getNoteId() != 0L) {
			contentValues.put(LinkSchema.noteIdColumn, noteFolderLink.getNoteId());
		}
		contentValues.put(LinkSchema.countColumn, noteFolderLink.getCount());
		return contentValues;
	}

	public static NoteFolderLink fromCursor(final Cursor cursor, final NoteFolderLink noteFolderLink) {
		// getColumnIndex returns -1 when a column is not in the cursor, so every link column must
		// be selected.
		noteFolderLink.setFolderId(cursor.getLong(cursor.getColumnIndex(LinkSchema.folderIdColumn)));
		noteFolderLink.setNoteId(cursor.getLong(cursor.getColumnIndex(LinkSchema.noteIdColumn)));
		noteFolderLink.setCount(cursor.getInt(cursor.getColumnIndex(LinkSchema.countColumn)));
		return noteFolderLink;
	}
}
