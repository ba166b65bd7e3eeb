package com.talrolix.blueduino.dbo.schema;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrolix.blueduino.dbo.KeyEntry;

/** Table schema for key entries.
 */
public final class ElementTable {
    public static String foreignKeyColumn = "fk_kl_id";
    public static String textColumn = "txt";
    public static String codeColumn = "c";
    public static String flagsColumn = "m";
    public static String modeColumn = "e";
    public static String createdTimeColumn = "ct";
    public static String[] columns = {foreignKeyColumn, codeColumn, flagsColumn,
            textColumn, createdTimeColumn, modeColumn };

    private static ElementTable instance = new ElementTable();
    public static String tableName = "k";

    /** Convert a key entry into content values.
     * @param item item with key table columns
     * @return ContentValues content values
     */
    public static ContentValues toContentValues(KeyEntry item) {
        final ContentValues values = new ContentValues();

        // The entry's id is written to the foreign key column, not to a row id, so every entry
        // keeps its id here.
        values.put(foreignKeyColumn, item.getId());
        values.put(textColumn, item.getText());
        values.put(codeColumn, item.getCode());
        values.put(flagsColumn, item.getFlags());
        values.put(modeColumn, item.getMode());
        values.put(createdTimeColumn, item.getTime());

        return values;
    }

    /** Key entries table schema.
     * @return ElementTable key entries table schema
     */
    public static ElementTable getInstance() {
        return instance;
    }

    /** Read a KeyEntry at the current row.
     * @param cursor select query cursor
     * @param before the entry to fill in
     * @return KeyEntry item read
     */
    public static KeyEntry fillFromCursor(Cursor cursor, KeyEntry before) {
        before.setId(cursor.getLong(cursor.getColumnIndex(foreignKeyColumn)));
        before.setText(cursor.getString(cursor.getColumnIndex(textColumn)));
        before.setCode(cursor.getInt(cursor.getColumnIndex(codeColumn)));
        before.setFlags(cursor.getInt(cursor.getColumnIndex(flagsColumn)));
        before.setMode(cursor.getInt(cursor.getColumnIndex(modeColumn)));
        final long createdTimestamp = cursor.getLong(
            cursor.getColumnIndex(ElementTable.createdTimeColumn));
        before.setTime(createdTimestamp);
        return before;
    }
}
