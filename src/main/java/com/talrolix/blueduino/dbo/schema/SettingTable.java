package com.talrolix.blueduino.dbo.schema;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrolix.blueduino.dbo.Profile;

/** Table schema for settings.
 */
public final class SettingTable {
    public static String idColumn = "_id";
    public static String keyColumn = "k";
    public static String valueColumn = "v";
    public static String categoryColumn = "c";
    public static String timeColumn = "t";
    public static String tableName = "pl";
    private static SettingTable instance = new SettingTable();

    /** Convert a profile into content values.
     * @param item item with setting table columns
     * @return ContentValues content values from the profile
     */
    public static ContentValues toContentValues(Profile item) {
        final ContentValues values = new ContentValues();

        // An id of 0 is left out so an insert gets a new row id instead of writing row 0.
        if (item.getId() != 0L) {
            values.put(idColumn, item.getId());
        }
        values.put(keyColumn, item.getName());
        values.put(valueColumn, item.getDescription());
        values.put(categoryColumn, item.getExtra());
        // The timestamp is put as read from the profile, and fromCursor reads it back with
        // getLong.
        values.put(timeColumn, item.getTimestamp());

        return values;
    }

    /** Default columns with which to query the table.
     * @return String[] default column array
     */
    public static String[] getColumns() {
        // The order here is id, key, value, category, time; fromCursor looks columns up by name,
        // so a caller may reorder this without breaking it.
        return new String[]{
            idColumn, keyColumn, valueColumn, categoryColumn, timeColumn };
    }

    /** Read a profile at the current row.
     * @param cursor select query cursor
     * @return Profile item read
     */
    public static Profile fromCursor(Cursor cursor) {
        // Every column is read by name, so the query must include all five or getColumnIndex
        // returns -1.
        final Profile before = new Profile();
        before.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
        before.setTimestamp(cursor.getLong(cursor.getColumnIndex(timeColumn)));
        before.setName(cursor.getString(cursor.getColumnIndex(keyColumn)));
        before.setDescription(cursor.getString(cursor.getColumnIndex(valueColumn)));
        before.setExtra(cursor.getString(cursor.getColumnIndex(categoryColumn)));
        return before;
    }
}
