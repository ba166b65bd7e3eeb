/*
 * Maps SearchOptions commands to and from rows of the "sc" table, where each row ties a command to
 * a locale by a country and language pair. toContentValues turns a command into column values for
 * writing, and readRow or readRowWithIndexes fills a command back from the current cursor row. The
 * inherited IdCache methods decide whether column indexes are looked up by name for each row or
 * taken from the array that queryIds builds, whose positions readRowWithIndexes depends on.
 * getCreateStatements gives the table SQL and then the index SQL, in the order they must run.
 */
package com.talrolix.blueduino.dbo.schema;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrolix.blueduino.dbo.IdCache;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Table schema for phrases associated with actions.
 */

public final class ShortcutTable extends IdCache {
    public static String tableName = "sc";
    public static String idColumn = "_id";
    public static String countryIdColumn = "_countryid";
    public static String languageIdColumn = "_languageid";
    public static String enabledColumn = "enabled";
    public static String metaColumn = "meta";
    public static String keyCodeColumn = "keycode";
    public static String textColumn = "text";
    public static String flagsColumn = "flags";
    public static String actionColumn = "action";
    public static String paramColumn = "param";
    public static String descColumn = "desc";
    private static ShortcutTable instance = new ShortcutTable();
    /**
     * The id is autoincrement and enabled defaults to 1, so a row inserted without an enabled
     * value counts as enabled; country and language together refer to the locale table's country
     * and language pair.
     */
    private static final String createTableSql = "create table " + tableName + " ("
            + idColumn + " integer primary key autoincrement,"
            + countryIdColumn + " text,"
            + languageIdColumn + " text,"
            + enabledColumn + " integer not null default 1,"
            + textColumn + " text,"
            + metaColumn + " integer not null,"
            + keyCodeColumn + " integer,"
            + flagsColumn + " integer not null,"
            + actionColumn + " text,"
            + paramColumn + " clob,"
            + descColumn + " text,"
            + " FOREIGN KEY(" + countryIdColumn + ','
            + languageIdColumn + ')'
            + "REFERENCES "
            + LocaleTable.tableName + '('
            + LocaleTable.countryColumn + ','
            + LocaleTable.languageColumn + ')'
            + ')';
    /**
     * "if not exists" lets this run again on a database that already has the index without
     * failing; it covers the same country and language pair as the foreign key, in the same order.
     */
    private static final String createIndexSql = "create index if not exists "
            + tableName + "_idx"
            + " ON " + tableName + '('
            + countryIdColumn + ','
            + languageIdColumn
            + ')';

    /** Convert an action into content values.
     * @param command command to represent associated in columns
     * @return ContentValues content values from the command
     */
    public static ContentValues toContentValues(SearchOptions command) {
        final ContentValues values = new ContentValues();

        // A zero id is left out so that SQLite assigns the next autoincrement id on insert; a
        // nonzero id is written so the row keeps that id.
        if (command.getId() != 0L) {
            values.put(idColumn, command.getId());
        }
        values.put(countryIdColumn, command.getCountry());
        values.put(languageIdColumn, command.getLanguage());
        // Stored as 1 or 0; the reading side treats any value above 0 as enabled, so true goes to
        // 1 and back to true.
        values.put(enabledColumn, command.isEnabled() ? 1 : 0);
        // Count is written to the flags column, key code to keycode and meta state to meta, so the
        // reading side fills flags, key code and meta state from those same columns.
        values.put(flagsColumn, command.getCount());
        // Title, summary and key go to the text, action and param columns, which the reading side
        // puts into label, action and param.
        values.put(textColumn, command.getTitle());
        values.put(keyCodeColumn, command.getKeyCode());
        values.put(metaColumn, command.getMetaState());
        values.put(actionColumn, command.getSummary());
        values.put(paramColumn, command.getKey());
        values.put(descColumn, command.getNote());

        return values;
    }

    /** Command path table schema.
     * @return ShortcutTable intent command table schema
     */
    public static ShortcutTable getInstance() {
        // Returns the single instance made when the class loads; readRow and readRowWithIndexes
        // are instance methods, so they run against the inherited state of this instance.
        return instance;
    }

    /** List of table creation statements.
     * @return List create statements
     */
    public static List<String> getCreateStatements() {
        // The table statement comes first because the index statement refers to the table and
        // would fail without it.
        final List<String> list = new ArrayList<String>();
        list.add(createTableSql);
        list.add(createIndexSql);
        return list;
    }

    /** Whether or not the command table is supported.
     * @return boolean true for support, false otherwise
     */
    public static boolean isSupported() {
        return true;
    }

    /** Read a command at the current row.
     * @param cursor select query cursor
     * @param before the command to fill in, or null for a new one
     * @return SearchOptions command read
     */
    public final SearchOptions readRow(Cursor cursor, SearchOptions before) {
        // Passes a null cache before delegating, so each readRow call starts over; reading many
        // rows through readRowWithIndexes directly skips this reset.
        setCache(null);
        return readRowWithIndexes(cursor, before);
    }

    /**
     * Array positions are fixed: key code 0, meta 1, country 2, language 3, id 4, enabled 5, flags
     * 6, text 7, action 8, param 9, desc 10. readRowWithIndexes reads by these positions, so
     * reordering them here without changing those reads fills the wrong fields.
     */
    @Override
    public final int[] queryIds(Cursor cursor) {
        return new int[] {
                cursor.getColumnIndex(keyCodeColumn),
                cursor.getColumnIndex(metaColumn),

                cursor.getColumnIndex(countryIdColumn),
                cursor.getColumnIndex(languageIdColumn),

                cursor.getColumnIndex(idColumn),
                cursor.getColumnIndex(enabledColumn),
                cursor.getColumnIndex(flagsColumn),
                cursor.getColumnIndex(textColumn),
                cursor.getColumnIndex(actionColumn),
                cursor.getColumnIndex(paramColumn),
                cursor.getColumnIndex(descColumn)};
    }

    public final SearchOptions readRowWithIndexes(Cursor cursor, SearchOptions before) {
        // A null argument gives a new SearchOptions; otherwise the given object is filled in place
        // and returned, and any of its fields not set below keep their earlier values.
        final SearchOptions item = before != null ? before : new SearchOptions();

        // All three branches set the same eleven fields from the same columns. When not cacheable,
        // each column is found by name. When cacheable and getIds returns an array, its positions
        // are used. When that array is null, the lookup falls back to names.
        if (!isCacheable()) {
            final int keyCodeIndex = cursor.getColumnIndex(keyCodeColumn);
            final int metaIndex = cursor.getColumnIndex(metaColumn);
            item.setCountry(cursor.getString(cursor.getColumnIndex(countryIdColumn)));
            item.setLanguage(cursor.getString(cursor.getColumnIndex(languageIdColumn)));
            item.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
            item.setEnabled(cursor.getInt(cursor.getColumnIndex(enabledColumn)) > 0);
            item.setFlags(cursor.getInt(cursor.getColumnIndex(flagsColumn)));
            item.setLabel(cursor.getString(cursor.getColumnIndex(textColumn)));
            // A SQL NULL key code becomes a null Integer instead of the number getInt would
            // return, so a missing key code stays apart from key code 0; meta state is read the
            // same way.
            item.setKeyCode(cursor.isNull(keyCodeIndex)
                ? null
                : Integer.valueOf(cursor.getInt(keyCodeIndex)));
            item.setMetaState(cursor.isNull(metaIndex)
                ? null
                : Integer.valueOf(cursor.getInt(metaIndex)));
            item.setAction(cursor.getString(cursor.getColumnIndex(actionColumn)));
            item.setParam(cursor.getString(cursor.getColumnIndex(paramColumn)));
            item.setNote(cursor.getString(cursor.getColumnIndex(descColumn)));

        } else {
            // Positions follow the order built in queryIds, for example indexes[4] for id and
            // indexes[7] for text.
            final int[] indexes = getIds(cursor);
            if (indexes != null) {
                final int keyCodeIndex = indexes[0];
                final int metaIndex = indexes[1];
                item.setCountry(cursor.getString(indexes[2]));
                item.setLanguage(cursor.getString(indexes[3]));
                item.setId(cursor.getLong(indexes[4]));
                item.setEnabled(cursor.getInt(indexes[5]) > 0);
                item.setFlags(cursor.getInt(indexes[6]));
                item.setLabel(cursor.getString(indexes[7]));
                item.setKeyCode(cursor.isNull(keyCodeIndex)
                    ? null
                    : Integer.valueOf(cursor.getInt(keyCodeIndex)));
                item.setMetaState(cursor.isNull(metaIndex)
                    ? null
                    : Integer.valueOf(cursor.getInt(metaIndex)));
                item.setAction(cursor.getString(indexes[8]));
                item.setParam(cursor.getString(indexes[9]));
                item.setNote(cursor.getString(indexes[10]));

            } else {
                // Same lookups by name as the non-cacheable branch, so a row still reads fully
                // when no index array is available.
                final int keyCodeIndex = cursor.getColumnIndex(keyCodeColumn);
                final int metaIndex = cursor.getColumnIndex(metaColumn);
                item.setCountry(cursor.getString(cursor.getColumnIndex(countryIdColumn)));
                item.setLanguage(cursor.getString(cursor.getColumnIndex(languageIdColumn)));
                item.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
                item.setEnabled(cursor.getInt(cursor.getColumnIndex(enabledColumn)) > 0);
                item.setFlags(cursor.getInt(cursor.getColumnIndex(flagsColumn)));
                item.setLabel(cursor.getString(cursor.getColumnIndex(textColumn)));
                item.setKeyCode(cursor.isNull(keyCodeIndex)
                    ? null
                    : Integer.valueOf(cursor.getInt(keyCodeIndex)));
                item.setMetaState(cursor.isNull(metaIndex)
                    ? null
                    : Integer.valueOf(cursor.getInt(metaIndex)));
                item.setAction(cursor.getString(cursor.getColumnIndex(actionColumn)));
                item.setParam(cursor.getString(cursor.getColumnIndex(paramColumn)));
                item.setNote(cursor.getString(cursor.getColumnIndex(descColumn)));
            }
        }
        return item;
    }
}
