/*
 * Stand-in for the sqlite.org Android bindings' SQLiteQueryBuilder, which no registry serves: each
 * call is handed on to android.database.sqlite.SQLiteQueryBuilder over the stand-in database.
 */
package org.sqlite.database.sqlite;

import android.database.Cursor;

import org.sqlite.os.CancellationSignal;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(final String inTables) {
        builder.setTables(inTables);
    }

    public String getTables() {
        return builder.getTables();
    }

    public void setDistinct(final boolean distinct) {
        builder.setDistinct(distinct);
    }

    public Cursor query(final SQLiteDatabase db, final String[] projectionIn, final String selection,
            final String[] selectionArgs, final String groupBy, final String having, final String sortOrder, final String limit) {
        return builder.query(db.db, projectionIn, selection, selectionArgs, groupBy, having, sortOrder, limit);
    }

    public Cursor query(final SQLiteDatabase db, final String[] projectionIn, final String selection,
            final String[] selectionArgs, final String groupBy, final String having, final String sortOrder, final String limit,
            final CancellationSignal cancellationSignal) {
        return builder.query(db.db, projectionIn, selection, selectionArgs, groupBy, having, sortOrder, limit,
                cancellationSignal == null ? null : cancellationSignal.signal);
    }

    public String buildQuery(final String[] projectionIn, final String selection, final String[] selectionArgs,
            final String groupBy, final String having, final String sortOrder, final String limit) {
        return builder.buildQuery(projectionIn, selection, groupBy, having, sortOrder, limit);
    }

    public static String buildQueryString(final boolean distinct, final String tables, final String[] columns,
            final String where, final String groupBy, final String having, final String orderBy, final String limit) {
        return android.database.sqlite.SQLiteQueryBuilder.buildQueryString(distinct, tables, columns, where, groupBy, having,
                orderBy, limit);
    }
}
