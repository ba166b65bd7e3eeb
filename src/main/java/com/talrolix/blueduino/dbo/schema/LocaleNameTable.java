package com.talrolix.blueduino.dbo.schema;

import android.database.Cursor;

import com.talrolix.blueduino.dbo.Label;

/** Table schema for displaying each locale's name in another locale.
 */
public final class LocaleNameTable {
    public static String idColumn = "_id";
    public static String countryIdColumn = "_countryid";
    public static String languageIdColumn = "_languageid";
    public static String textColumn = "text";
    public static String tableName = "kl";
    private static LocaleNameTable instance = new LocaleNameTable();

    /** Read a label at the current row.
     * @param cursor select query cursor
     * @return label of the locale name
     */
    public static Label fromCursor(Cursor cursor) {
        final Label item = new Label();
        // The country and language columns fill key and value, and the row id is put into time as
        // a long.
        item.setKey(cursor.getString(cursor.getColumnIndex(countryIdColumn)));
        item.setValue(cursor.getString(cursor.getColumnIndex(languageIdColumn)));
        item.setTime(cursor.getLong(cursor.getColumnIndex(idColumn)));
        item.setNote(cursor.getString(cursor.getColumnIndex(textColumn)));
        return item;
    }
}
