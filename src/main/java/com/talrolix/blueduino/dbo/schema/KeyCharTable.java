/*
 * Holds the column and table names for the "kc" table, with one shared instance.
 */
package com.talrolix.blueduino.dbo.schema;

/**
 * Table schema for key characters.
 */

public final class KeyCharTable {
    public static String idColumn = "_id";
    public static String textColumn = "text";
    public static String tableName = "kc";
    private static KeyCharTable instance = new KeyCharTable();
}
