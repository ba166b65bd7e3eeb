/*
 * Stand-in for the sqlite.org Android bindings' SQLiteDatabase, which no registry serves: each call
 * the app makes is handed on to android.database.sqlite.SQLiteDatabase. A "using spellfix1" virtual
 * table is served by an FTS4 table with the same columns, langid being its languageid column.
 */
package org.sqlite.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SQLiteDatabase {
    private static final String SPELLFIX = "using spellfix1";
    private static final String FTS4 = "using fts4(word, rank, languageid=\"langid\")";

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(final android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    private static String translate(final String sql) {
        return sql.replace(SPELLFIX, FTS4);
    }

    /**
     * Unlike the sqlite.org bindings, which pass the statement to SQLite unchanged, execSQL here
     * rewrites "using spellfix1" into an FTS4 table with word, rank and a langid language column;
     * rawQuery and the other calls do no such rewriting.
     */
    public void execSQL(final String sql) {
        db.execSQL(translate(sql));
    }

    public void execSQL(final String sql, final Object[] bindArgs) {
        db.execSQL(translate(sql), bindArgs);
    }

    public Cursor rawQuery(final String sql, final String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs,
            final String groupBy, final String having, final String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs,
            final String groupBy, final String having, final String orderBy, final String limit) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor query(final boolean distinct, final String table, final String[] columns, final String selection,
            final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final String limit) {
        return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insert(final String table, final String nullColumnHack, final ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(final String table, final String whereClause, final String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }
}
