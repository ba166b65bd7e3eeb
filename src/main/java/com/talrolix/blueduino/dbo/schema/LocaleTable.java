/*
 * Names the four columns of the "locale" table and builds its create statement from those names;
 * the columns array lists them in declaration order for queries, and other tables' foreign keys
 * refer to the country and language columns.
 */
package com.talrolix.blueduino.dbo.schema;

/** Table schema for primary language associated with a country.
 */
public final class LocaleTable {
    public static String countryColumn = "_country";
    public static String languageColumn = "_language";
    public static String flagColumn = "flag";
    public static String nameColumn = "name";
    public static String[] columns = {countryColumn, languageColumn,
        flagColumn, nameColumn };
    public static String tableName = "locale";
    private static LocaleTable instance = new LocaleTable();
    /**
     * Built from the column fields when the class loads, so renaming a column field also changes
     * this SQL.
     */
    private static final String createTableSql = "create table " + tableName + " ("
        + countryColumn + " text primary key, "
        + languageColumn + " text primary key, "
        + flagColumn + " text, "
        + nameColumn + " text, "
        + ')';
}
