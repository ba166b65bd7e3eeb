/*
 * Names the columns of the "sn" table and builds its create statement. Each row links one syllable
 * id to the next syllable id with a required frequency value, and both ids refer to the syllable
 * table's id column.
 */
package com.talrolix.blueduino.dbo.schema;

/** Table schema for a syllable word statistics.
 */
public final class SyllableBigramTable {
    public static String idColumn = "id";
    public static String syllableIdColumn = "idSyllable";
    public static String nextSyllableIdColumn = "idSyllableNext";
    public static String frequencyColumn = "frequency";
    public static String tableName = "sn";
    /**
     * Lists the names in the same order as the create statement declares the columns.
     */
    public static String[] columns = { idColumn, syllableIdColumn,
        nextSyllableIdColumn, frequencyColumn };
    public static final String createTableSql = "create table " + tableName + " ("
        + idColumn + " integer primary key autoincrement, "
        + syllableIdColumn + " integer not null, "
        + nextSyllableIdColumn + " integer not null, "
        + frequencyColumn + " integer not null, "
        + "FOREIGN KEY(" + nextSyllableIdColumn + ")"
        + "REFERENCES "
        + SyllableTable.tableName + '('
        + SyllableTable.idColumn + ')'
        + "FOREIGN KEY(" + syllableIdColumn + ')'
        + "REFERENCES "
        + SyllableTable.tableName + '('
        + SyllableTable.idColumn + ')'
        + ')';
    private static SyllableBigramTable instance = new SyllableBigramTable();
}
