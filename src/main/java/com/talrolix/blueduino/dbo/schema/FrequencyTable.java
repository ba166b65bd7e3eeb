package com.talrolix.blueduino.dbo.schema;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrolix.blueduino.dbo.NamedItem;

/**
 * Table schema for word frequency.
 */

public final class FrequencyTable {
    public static String idColumn = "_id";
    public static String wordColumn = "w";
    public static String frequencyColumn = "f";
    public static String localeColumn = "l";
    public static String tableName = "frq";
    private static FrequencyTable instance = new FrequencyTable();

    /** Convert a frequent word into content values.
     * @param values content values to clear and refill
     * @param item item with frequency table columns
     * @return ContentValues the refilled content values
     */
    public static ContentValues toContentValues(ContentValues values, NamedItem item) {
        // The passed values are cleared and reused, so the caller's object is changed and returned
        // rather than copied.
        values.clear();

        // An id of 0 is left out so an insert gets a new row id.
        if (item.getId() != 0L) {
            values.put(idColumn, item.getId());
        }
        values.put(wordColumn, item.getLabel());
        // The locale column holds the item's description, and fillFromCursor reads it back into
        // the description.
        values.put(localeColumn, item.getDescription());
        values.put(frequencyColumn, item.getPriority());

        return values;
    }

    /** Read a word frequency at the current row.
     * @param cursor select query cursor
     * @param before the item to fill in
     * @return NamedItem item read
     */
    public static NamedItem fillFromCursor(Cursor cursor, NamedItem before) {
        // The given item is changed in place and returned, so the caller sees the new values in
        // the same object.
        before.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
        before.setName(cursor.getString(cursor.getColumnIndex(wordColumn)));
        before.setDescription(cursor.getString(cursor.getColumnIndex(localeColumn)));
        before.setPriority(cursor.getInt(cursor.getColumnIndex(frequencyColumn)));
        return before;
    }
}
