package com.talrolix.blueduino.dbo.schema;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrolix.blueduino.dbo.Document;

import java.util.Date;

/**
 * Table schema for documents.
 */
public final class ItemTable {
    public static String idColumn = "_id";
    public static String textColumn = "it";
    public static String typeColumn = "ty";
    public static String timeColumn = "ti";
    public static String tableName = "ci";
    private static ItemTable instance = new ItemTable();

    /** Convert a document into content values.
     * @param item item with item table columns
     * @return ContentValues content values from the document
     */
    public static ContentValues toContentValues(Document item) {
        final ContentValues values = new ContentValues();

        // An id of 0 means not yet stored, so no id is put and the database can assign one on
        // insert.
        if (item.getId() != 0L) {
            values.put(idColumn, item.getId());
        }
        values.put(textColumn, item.getDocumentTitle());
        values.put(typeColumn, item.getDocumentSummary());
        // A missing date is stored as SQL null rather than a time, and fromCursor turns that null
        // back into a null date.
        final Long millis = item.getDate() != null ? item.getDate().getTime() : null;
        values.put(timeColumn, millis);

        return values;
    }

    /** Read a document at the current row.
     * @param cursor select query cursor
     * @return Document item read
     */
    public static Document fromCursor(Cursor cursor) {
        final Document before = new Document();
        before.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
        before.setTitle(cursor.getString(cursor.getColumnIndex(textColumn)));
        before.setSummary(cursor.getString(cursor.getColumnIndex(typeColumn)));
        final int timeIndex = cursor.getColumnIndex(timeColumn);
        // The null check comes first because getLong would read a null column as 0, which would
        // become a date at the epoch.
        final Long millis = cursor.isNull(timeIndex) ? null : cursor.getLong(timeIndex);
        before.setDate(millis == null ? null : new Date(millis.longValue()));
        return before;
    }
}
