/*
 * Exposes clip item rows through a content provider, with a table URI for inserting and listing
 * and an id URI for reading, updating or deleting one row. insertClipItem is the client-side entry
 * point: it turns a Document into column values, inserts them through the content resolver and
 * copies the new row id back into the document. Each provider method resolves the URI to a code
 * through the lazily built matcher and works on the shared KeyLayoutDatabase taken in onCreate.
 * Inserts, and updates and deletes that change rows, notify observers of the affected URI, and
 * query cursors register the request URI so they can receive such notifications.
 */
package com.talrolix.blueduino.clipboard;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.dbo.Document;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;

import de.talrolix.Log2;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteQueryBuilder;

/**
 * Content provider for clip items, backed by the shared key layout database; the table is named by
 * ItemTable.tableName.
 */
public class ClipboardProvider extends ContentProvider {
    /**
     * The package name plus ".provider", e.g. "com.talrolix.blueduino.clipboard.provider"; both
     * the matcher and contentUri are built from it.
     */
    public static final String authority = ClipboardProvider.class.getPackage().getName() + ".provider";
    public static Uri contentUri;

    private static boolean enabled = false;

    private KeyLayoutDatabase dbHelper;
    private UriMatcher uriMatcher;

    static {
        contentUri = Uri.parse("content://" + authority + "/" + ItemTable.tableName);
    }

    public static Uri getContentUri() {
        return contentUri;
    }


    /**
     * The new row id is taken from the last segment of the URI the resolver returns, e.g.
     * ".../<table>/42" sets id 42 on the document. A null URI is logged and returned as null; an
     * unparsable segment is logged, the document id stays unchanged, and the URI is still
     * returned.
     */
    public static Uri insertClipItem(Context context, Document document) {
        // Create a new row of values to insert.
        ContentValues clipContentValues = ItemTable.toContentValues(document);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(contentUri, clipContentValues);
        if (uri == null) {
            Log2.error("Could not insert clipitem into content resolver");
        } else {
            String lastPathSegment = uri.getLastPathSegment();
            try {
                long id = Long.parseLong(lastPathSegment);
                document.setId(id);
            } catch (NumberFormatException e) {
                Log2.errorWithCause("Unable to parse id",e);
            }
        }
        return uri;
    }


    /**
     * Built once on first use, under the instance lock, so concurrent callers share a single
     * matcher. Code 1 is the bare table path and code 2 the table path plus an id; "#" matches
     * digits only, so ".../<table>/abc" gets NO_MATCH.
     */
    private synchronized UriMatcher getUriMatcher() {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, ItemTable.tableName, 1);
            uriMatcher.addURI(authority, ItemTable.tableName + "/#", 2);
        }
        return uriMatcher;

    }


    /**
     * Only the single-row URI (code 2) deletes; the table URI and unmatched URIs return 0 without
     * touching the database, and selection and selectionArgs are not used.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = getUriMatcher().match(uri);
        int rowCount = 0;
        switch (match) {
            // Individual node.
            case 2:
                String id = uri.getLastPathSegment();

                // Start a transaction.
                db.beginTransaction();
                try {

                    // The id is bound as an argument rather than spliced into the SQL; an id with
                    // no row gives a count of 0.
                    rowCount = db.delete(ItemTable.tableName, ItemTable.idColumn + " = ?", new String[]{id});
                    // Mark the transaction successful.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
        }
        // Observers are notified only when a row was actually removed, and only on the URI that
        // was passed in.
        if (rowCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowCount;
    }

    /**
     * For example, code 1 gives
     * "vnd.android.cursor.dir/vnd.com.talrolix.blueduino.clipboard.<table>" and code 2 the same
     * with "item"; unmatched URIs get null.
     */
    @Override
    public String getType(Uri uri) {
        int match = getUriMatcher().match(uri);
        switch (match) {
            case 1:
                return "vnd.android.cursor.dir/vnd." + ClipboardProvider.class.getPackage().getName() + "." + ItemTable.tableName;
            case 2:
                return "vnd.android.cursor.item/vnd." + ClipboardProvider.class.getPackage().getName() + "." + ItemTable.tableName;
        }
        return null;
    }

    /**
     * Only the table URI inserts. db.insert reports failure as -1, so the id > 0 check leaves the
     * result null with no notification; on success the id is appended, e.g. ".../<table>/7", and
     * that row URI is notified.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = getUriMatcher().match(uri);
        Uri insertedUri = null;
        switch (match) {
            case 1:
                long id = db.insert(ItemTable.tableName, null, contentValues);
                if (id > 0) {
                    insertedUri = ContentUris.withAppendedId(uri, id);
                    getContext().getContentResolver().notifyChange(insertedUri, null);
                }
                break;
        }
        return insertedUri;
    }

    @Override
    public boolean onCreate() {
        // Every provider instance uses the database object returned by
        // KeyLayoutDatabase.getInstance; returning true reports a successful start.
        dbHelper = KeyLayoutDatabase.getInstance(getContext());
        return true;
    }

    /**
     * Code 2 reads the id from path segment 1 (segment 0 is the table name) and replaces the
     * caller's selection with an id match; code 1 passes the caller's selection through and,
     * without a sort order, lists oldest items first by time. Unmatched URIs return null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String q = null;
        String[] bindArgs = null;
        switch (getUriMatcher().match(uri)) {
            case 2:
                String id = uri.getPathSegments().get(1);
                queryBuilder.setTables(ItemTable.tableName);
                q = ItemTable.idColumn + " = ?";
                bindArgs = new String[]{id};
                break;
            case 1:
                queryBuilder.setTables(ItemTable.tableName);
                q = selection;
                bindArgs = selectionArgs;
                if (sortOrder == null) {
                    sortOrder = ItemTable.timeColumn + " ASC";
                }
                break;
            default:
                return null;
        }
        queryBuilder.buildQuery(projection, q, bindArgs, null, null, sortOrder, null);
        Cursor query = queryBuilder.query(dbHelper.getReadableDatabase(), projection, q, bindArgs, "", null, sortOrder, "");

        // Tying the cursor to the request URI lets a notifyChange on that URI reach observers of
        // this cursor.
        query.setNotificationUri(getContext().getContentResolver(), uri);
        return query;

    }

    /**
     * Works like delete: only code 2 updates, inside a transaction, with the id bound from the
     * last path segment; the selection is not used, and observers are notified only when a row
     * changed.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = getUriMatcher().match(uri);
        int rowCount = 0;
        switch (match) {
            // Single clip item.
            case 2:
                String id = uri.getLastPathSegment();

                // Start a transaction.
                db.beginTransaction();
                try {

                    rowCount = db.update(ItemTable.tableName, contentValues, ItemTable.idColumn + " = ?", new String[]{id});
                    // Mark the transaction successful.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
        }
        if (rowCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowCount;

    }


}
