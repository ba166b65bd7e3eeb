package com.talrolix.blueduino.dbo.schema;

import java.util.ArrayList;
import java.util.List;

/** Table schema for a selected alphabet syllable.
 */
public final class SyllableTable {
    public static String idColumn = "_id";
    public static String countryColumn = "c";
    public static String languageColumn = "l";
    public static String spellingColumn = "s";
    public static String flagColumn = "f";
    public static String tableName = "sl";
    public static String[] columns = { idColumn, countryColumn, languageColumn,
        flagColumn, spellingColumn };
    /**
     * The country and language pair must match a locale country and language pair, in that order.
     */
    public static final String createTableSql = "create table " + tableName + " ("
        + idColumn + " integer primary key autoincrement, "
        + countryColumn + " text, "
        + languageColumn + " text, "
        + flagColumn + " integer not null, "
        + spellingColumn + " text not null collate nocase, "
        + "FOREIGN KEY("
        + countryColumn + ','
        + languageColumn + ")"
        + "REFERENCES "
        + LocaleTable.tableName + '('
        + LocaleTable.countryColumn + ','
        + LocaleTable.languageColumn + ')'
        + ')';
    /**
     * The index lists language before country, the reverse of the foreign key order.
     */
    public static final String createIndexSql = "create index if not exists "
        + tableName + "_idx"
        + " ON " + tableName + '('
        + languageColumn + ','
        + countryColumn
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
