package com.talrolix.blueduino.action;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.blueduino.dbo.schema.SettingTable;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.Profile;

import de.talrolix.Log2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Content provider over the settings table. The single-id and list paths support query; the
 * category paths return rows and delete them in the same call.
 */
public class ActionProvider extends ContentProvider {

	public static final String AUTHORITY = ActionProvider.class.getPackage().getName()+".provider";

	public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + "/" + SettingTable.tableName);

	public static final Uri ID_URI = Uri.withAppendedPath(BASE_URI, "id");

	public static final Uri ITEMS_URI = Uri.withAppendedPath(BASE_URI, SettingTable.categoryColumn);

	private KeyLayoutDatabase database;

	private UriMatcher matcher;

	/**
	 * Built lazily. Codes: 0 = one row by id, 1 = the whole table, 2 = one category, 3 = every
	 * category but "spec" and "speb".
	 */
	private UriMatcher getMatcher() {
		if (matcher == null) {
			matcher = new UriMatcher(UriMatcher.NO_MATCH);
			matcher.addURI(AUTHORITY, SettingTable.tableName + "/id/#", 0);
			matcher.addURI(AUTHORITY, SettingTable.tableName + "/id", 1);
			matcher.addURI(AUTHORITY, SettingTable.tableName + "/" + SettingTable.categoryColumn, 3);
			matcher.addURI(AUTHORITY, SettingTable.tableName + "/" + SettingTable.categoryColumn + "/*", 2);
		}
		return matcher;
	}

	/**
	 * Returns the matching rows and deletes them inside one transaction, so each row is delivered
	 * once.
	 */
	private Cursor queryAndDelete(final String queryString, final String[] args, final String[] projection, final String groupBy, final String orderBy, final String limit) {
		// we rely on a database
		final SQLiteDatabase db = database.getWritableDatabase();
		// make sure we can identify rows in order to delete them after having queried them
		String[] proj;
		if (projection != null) {
			// The id column is added as the last projection column so every returned row can be
			// deleted by id. With a null projection, only the id comes back.
			proj = Arrays.copyOf(projection, projection.length+1);
		} else {
			proj = new String[1];
		}
		proj[proj.length-1] = SettingTable.idColumn;
		// do it
		db.beginTransaction();
		try {
			// query and get the result
			final Cursor result = db.query(SettingTable.tableName, proj, queryString, args, groupBy, null, orderBy, limit);
			// delete the rows touched
			if (result.moveToFirst()) {
				do {
					db.delete(SettingTable.tableName,
							  SettingTable.idColumn + "=?",
							  new String[]{ result.getString(proj.length-1) });
				} while (result.moveToNext());
				// rewind so the caller can iterate from the start
				result.moveToPosition(-1);
			}
			// transactions done
			db.setTransactionSuccessful();
			return result;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Inserts through the resolver and writes the new row id back into the item. Returns null if
	 * the insert failed.
	 */
	public static Uri insertItem(final Context context, final Profile item) {
		final Uri result = context.getContentResolver().insert(ID_URI, SettingTable.toContentValues(item));
		String id;
		// if we did not get a result, we simply return null;
		if (result == null) {
			Log2.error("Could not insert clipitem into content resolver");
			return null;
		}
		// if we got a result
		id = result.getLastPathSegment();
		try {
			item.setId(Long.parseLong(id));
		} catch (final NumberFormatException e) {
			Log2.errorWithCause("Unable to parse id", e);
		}
		return result;
	}
	
	public static List<Profile> getItems(final Context context) {
		return getItems(context, null);
	}
	
	/**
	 * With a null category, this reads ITEMS_URI, which returns and deletes every row outside the
	 * "spec" and "speb" categories. With a category, only that category is read and deleted.
	 */
	public static List<Profile> getItems(final Context context, final String category) {
		final List<Profile> list = new ArrayList<Profile>();
		Cursor cursor = null;
		Uri uri = ITEMS_URI;
		if (category != null) {
			uri = Uri.withAppendedPath(ITEMS_URI, category);
		}
		try {
			cursor = context.getContentResolver().query(uri, SettingTable.getColumns(), null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(SettingTable.fromCursor(cursor));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@SuppressWarnings("boxing")
	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		// we rely on a database
		final SQLiteDatabase db = database.getWritableDatabase();
		int result = 0;
		switch (getMatcher().match(uri)) {
		case 0:
			// we simply delete the item we got the id for and return the count of affected rows
			final String id = uri.getLastPathSegment();
			db.beginTransaction();
			try {
				result = db.delete(SettingTable.tableName, SettingTable.idColumn + " = ?", new String[]{id});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			break;
		case 1:
			// not supported
			break;
		case 2:
		case 3:
			// not supported
			break;
		default:
			break;
		}
		// notify about changes if necessary
		if (result > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		// result
		return result;

	}

	@Override
	public String getType(final Uri uri) {
		switch (getMatcher().match(uri)) {
		case 0:
			return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + ActionProvider.class.getPackage().getName() + "." + SettingTable.tableName;
		case 1:
			return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ActionProvider.class.getPackage().getName() + "." + SettingTable.tableName;
		case 2:
			return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ActionProvider.class.getPackage().getName() + "." + SettingTable.tableName;
		case 3:
			return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ActionProvider.class.getPackage().getName() + "." + SettingTable.tableName;
		default:
			break;
		}
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		// we rely on a database
		final SQLiteDatabase db = database.getWritableDatabase();
		Uri result = null;
		switch (getMatcher().match(uri)) {
		case 0:
			// not supported
			break;
		case 1:
			// we simply insert the new row and return an Uri that points to it
			long id;
			id = db.insert(SettingTable.tableName, null, values);
			// SQLiteDatabase.insert returns -1 on failure, so nothing is notified and null is
			// returned.
			if (id > 0) {
				result = ContentUris.withAppendedId(uri, id);
				// notify about changes if necessary
				getContext().getContentResolver().notifyChange(result, null);
			}
			break;
		case 2:
		case 3:
			// not supported
			break;
		default:
			break;
		}
		return result;

	}

	@Override
	public boolean onCreate() {
		database = KeyLayoutDatabase.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		Cursor result = null;
		switch (getMatcher().match(uri)) {
		case 0:
			// selection
			final String id = uri.getLastPathSegment();
			// we rely on a database
			final SQLiteDatabase db1 = database.getReadableDatabase();
			final String qString = SettingTable.idColumn + " = ?";
			final String[] args = new String[]{id};
			result = db1.query(SettingTable.tableName, projection, qString, args, "", null, sortOrder, "");
			break;
		case 1:
			// we query and return the cursor
			String theSort = sortOrder;
			if (theSort == null) {
				// Without a sort order, rows come back oldest first by time.
				theSort = SettingTable.timeColumn + " ASC";
			}
			// we rely on a database
			final SQLiteDatabase db2 = database.getReadableDatabase();
			result = db2.query(SettingTable.tableName, projection, selection, selectionArgs, "", null, theSort, "");
			break;
		case 2:
			// query and remove by category
			result = queryAndDelete(SettingTable.categoryColumn + "=?",
									new String[]{ uri.getPathSegments().get(2) },
									projection,
									"",
									SettingTable.timeColumn + " DESC",
									"");
			break;
		case 3:
			// we carefully exclude the specials category
			result = queryAndDelete("not " + SettingTable.categoryColumn + " in (?,?)",
									new String[]{ "spec", "speb" },
									projection,
									"",
									SettingTable.timeColumn + " DESC",
									"");
			break;
		default:
			// Unmatched URIs return null before a notification URI is set.
			return result;
		}
		result.setNotificationUri(getContext().getContentResolver(), uri);
		return result;
	}

	@SuppressWarnings("boxing")
	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		// we rely on a database
		final SQLiteDatabase db = database.getWritableDatabase();
		int result = 0;
		switch (getMatcher().match(uri)) {
		case 0:
			// we update and return an integer indicating the number of rows affected
			final String id = uri.getLastPathSegment();
			db.beginTransaction();
			try {
				result = db.update(SettingTable.tableName, values, SettingTable.idColumn + " = ?", new String[]{id});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			break;
		case 1:
		case 2:
		case 3:
			// not supported
			break;
		default:
			break;
		}
		// notify about changes if necessary
		if (result > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		// go for result
		return result;
	}
}
