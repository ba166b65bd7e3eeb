package com.talrolix.blueduino.dbo.schema;

import java.util.ArrayList;
import java.util.List;

/** Table schema for a selected alphabet syllable.
 */
public final class SyllableTable {
    public static String idColumn = "_id";
    public static String categoryColumn = "c";
    public static String letterColumn = "l";
    public static String spellingColumn = "s";
    public static String flagColumn = "f";
    public static String tableName = "sl";
    public static String[] columns = { idColumn, categoryColumn, letterColumn,
        flagColumn, spellingColumn };
    /**
     * The category and letter pair must match a locale country and language pair, in that order.
     */
    public static final String createTableSql = "create table " + tableName + " ("
        + idColumn + " integer primary key autoincrement, "
        + categoryColumn + " text, "
        + letterColumn + " text, "
        + flagColumn + " integer not null, "
        + spellingColumn + " text not null collate nocase, "
        + "FOREIGN KEY("
        + categoryColumn + ','
        + letterColumn + ")"
        + "REFERENCES "
        + LocaleTable.tableName + '('
        + LocaleTable.countryColumn + ','
        + LocaleTable.languageColumn + ')'
        + ')';
    /**
     * The index lists letter before category, the reverse of the foreign key order.
     */
    public static final String createIndexSql = "create index if not exists "
        + tableName + "_idx"
        + " ON " + tableName + '('
        + letterColumn + ','
        + categoryColumn
        + ')';
    private static SyllableTable instance = new SyllableTable();

    /** Syllable table schema.
     * @return SyllableTable syllable table schema
     */
    public static SyllableTable getInstance() {
        return instance;
    }

    /** List of table creation statements.
     * @return List create statements
     */
    public static List<String> getCreateStatements() {
        // The table must be created before its index, so this order is kept.
        final List<String> list = new ArrayList<String>();
        list.add(createTableSql);
        list.add(createIndexSql);
        return list;
    }
}
