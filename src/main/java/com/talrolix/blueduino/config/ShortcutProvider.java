/*
 * Stores shortcuts as SearchOptions rows in a SQLite table and exposes them through a content
 * provider, with static helpers that callers use instead of the resolver. The helpers build URIs
 * from the shared baseUri and convert rows with ShortcutTable. The provider methods resolve each
 * URI with getUriMatcher to the table (code 1), a single row by id (code 2), or a single row by id
 * on a batch path (code 3). Batch URIs behave like item URIs but skip change notifications, which
 * lets batchUpdateShortcuts change many rows without notifying observers each time.
 */
package com.talrolix.blueduino.config;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteQueryBuilder;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import de.talrolix.Log2;

/**
 * Data access for configuration data
 * 
 */
public class ShortcutProvider extends ContentProvider {

	/**
	 * Directory URI for the shortcut table; item URIs append /id and batch URIs append /batch/id.
	 * It is static, so setBaseUri changes it for every helper.
	 */
	private static Uri baseUri = Uri.parse("content://"
			+ "com.talrolix.blueduino.demo.provider" + "/"
			+ ShortcutTable.tableName);

	private static boolean initialized = false;

	private KeyLayoutDatabase dbHelper;
	private UriMatcher uriMatcher;

	public static Uri getBaseUri() {
		return baseUri;
	}

	/**
	 * Inserts through the directory URI; the provider appends the new row id to the returned URI,
	 * and that last segment is parsed back into options. Returns null when no row was inserted.
	 */
	public static Uri insertShortcut(Context context, SearchOptions options) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = resolver.insert(baseUri, ShortcutTable.getInstance()
				.toContentValues(options));
		if (uri == null) {
			Log2.error("Could not insert shortcut into content resolver");
		} else {
			String shortid = uri.getLastPathSegment();
			try {
				long id = Long.parseLong(shortid);
				options.setId(id);
			} catch (NumberFormatException e) {
				Log2.errorWithCause("Unable to parse id", e);
			}
		}
		return uri;
	}

	/**
	 * Queries the item URI for the id and reads only the first row; returns null when no row has
	 * that id.
	 */
	public static SearchOptions loadShortcut(Context context, long shortcutId) {
		SearchOptions options = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Uri.withAppendedPath(baseUri, Long.toString(shortcutId)),
					null, null, null, null);
			while(cursor.moveToNext()) {
				options = ShortcutTable.getInstance().readRow(cursor, null);
				break;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return options;
	}

	/**
	 * Matches the exact text. With a locale, the row's country and language must equal the
	 * locale's; without one, both columns must be null. Only the first matching row is read.
	 */
	public static SearchOptions findShortcutByName(Context context, Locale locale, String searchName) {
		SearchOptions options = null;
		Cursor cursor = null;
		try {
			StringBuilder selection = new StringBuilder();
			String[] selectionArgs = null;
			selection.append(ShortcutTable.textColumn+"= ?");
			if (locale != null) {
				selection.append("AND ")
					.append(ShortcutTable.countryIdColumn)
					.append("= ? AND ")
					.append(ShortcutTable.languageIdColumn)
					.append(" = ?");
				// The arguments follow the placeholder order: text, country, language.
				selectionArgs = new String[]{searchName, locale.getCountry(),locale.getLanguage()};
			} else {
				selection.append("AND ")
					.append(ShortcutTable.countryIdColumn)
					.append(" IS NULL");
				selection.append(" AND ")
					.append(ShortcutTable.languageIdColumn)
					.append(" IS NULL");
				selectionArgs = new String[]{searchName};
			}
			cursor = context.getContentResolver().query(
					baseUri,
					null,
					selection.toString(),
					selectionArgs,
					null);
			while(cursor.moveToNext()) {
				options = ShortcutTable.getInstance().readRow(cursor, null);
				break;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return options;
	}

	/**
	 * Writes each shortcut's count into the flags column through batch URIs, split into 8 parts
	 * when a listener wants progress and into 1 otherwise. Returns early on an empty list, and
	 * also on the first failed part, leaving later parts unapplied.
	 */
	public static void batchUpdateShortcuts(Context context, List shortcuts, ProgressListener listener) {
		ContentValues values = new ContentValues();
		ContentResolver resolver = context.getContentResolver();
		ArrayList[] opslist;
		
		int batchCount = listener != null ? 8 : 1;
		if (shortcuts.size() == 0) {
			return;
		}
		opslist = new ArrayList[batchCount];
		for(int i = 0; i < opslist.length; i++) {
			opslist[i] = new ArrayList();
		}
		int index = 0;
		// Each part takes about size/batchCount items. With 20 shortcuts and 8 parts, cutoff is 3:
		// indices 0 to 3 go in part 0, 4 to 6 in part 1, and so on, ending with index 19 alone in
		// part 6. With one part, cutoff exceeds every index, so all items go in part 0.
		int cutoff = shortcuts.size()/batchCount + 1;
		int currentCutoff = cutoff;
		for(int i = 0; i < shortcuts.size(); i++) {
			SearchOptions o = (SearchOptions)shortcuts.get(i);
			Uri uri = Uri.withAppendedPath(baseUri, "batch/"+o.getId());
			values.put(ShortcutTable.flagsColumn, o.getCount());
			ContentProviderOperation cop = ContentProviderOperation.newUpdate(uri)
				.withValues(values)
				.withYieldAllowed(true)
				.build();
			if (i > currentCutoff) {
				currentCutoff = currentCutoff + cutoff;
				index++;
			}
			opslist[index].add(cop);
		}
		for(int i = 0; i < opslist.length; i++) {
			try {
				resolver.applyBatch("com.talrolix.blueduino.demo.provider", opslist[i]);
				if (listener != null) {
					// Reports progress as the finished part index and the total part count.
					listener.onResult(new Integer[]{i,opslist.length});
				}
			} catch (RemoteException e) {
				Log2.logException(e);
				return ;
			} catch (OperationApplicationException e) {
				Log2.logException(e);
				return ;
			}
		}
	}

	public static void setBaseUri(Uri baseUri) {
		ShortcutProvider.baseUri = baseUri;
	}

	/**
	 * Writes every column of options to its item URI; returns true only when exactly one row
	 * changed.
	 */
	public static boolean updateShortcut(Context context, SearchOptions options) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(baseUri, Long.toString(options.getId()));
		int rows = resolver.update(uri, ShortcutTable.getInstance()
				.toContentValues(options),
				null, null);
		if (rows != 1) {
			Log2.error("Unable to update shortcut data for id "
					+ options.getId() + " rows update=" + rows);
			return false;
		}
		return true;
	}

	/**
	 * @return the uriMatcher
	 */
	protected UriMatcher getUriMatcher() {
		// Built on first use. Code 1 is the table, code 2 a numeric id below it, and code 3 a
		// numeric id under batch.
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			uriMatcher.addURI("com.talrolix.blueduino.demo.provider",
					ShortcutTable.tableName, 1);
			uriMatcher
					.addURI("com.talrolix.blueduino.demo.provider",
							ShortcutTable.tableName + "/#", 2);
			uriMatcher.addURI("com.talrolix.blueduino.demo.provider",
					ShortcutTable.tableName + "/batch/#", 3);
		}
		return uriMatcher;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only single-row URIs delete; the directory URI matches no case, deletes nothing and
		// returns 0.
		switch (getUriMatcher().match(uri)) {
		// remove specific record
		case 2:
			// intended fall through
		case 3:
			String shortcutId = uri.getLastPathSegment();
			count = db.delete(ShortcutTable.tableName,
					ShortcutTable.idColumn + " = ?", new String[] { shortcutId });
			break;
		}
		if (count > 0) {
			// Observers are notified only for actual deletions on non-batch URIs.
			if (getUriMatcher().match(uri) != 3) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Unknown URIs yield null; batch URIs report the single-item type.
		String internalType = null;
		switch (getUriMatcher().match(uri)) {
		case 1: {
			internalType = "vnd.android.cursor.dir/vnd."
					+ SearchOptions.class.getPackage().getName() + "."
					+ ShortcutTable.tableName;
			break;
		}
		case 2: {
			internalType = "vnd.android.cursor.item/vnd."
					+ SearchOptions.class.getPackage().getName() + "."
					+ ShortcutTable.tableName;
			break;
		}
		case 3: {
			internalType = "vnd.android.cursor.item/vnd."
					+ SearchOptions.class.getPackage().getName() + "."
					+ ShortcutTable.tableName;
			break;
		}
		}
		return internalType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri result = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only the directory URI inserts; any other URI returns null.
		switch (getUriMatcher().match(uri)) {
		case 1: {
			ShortcutTable.getInstance().isSupported();
			long rowId = db.insert(ShortcutTable.tableName,
					null, initialValues);
			// A positive row id becomes the new item URI, and observers are told about it.
			if (rowId > 0) {
				result = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(result, null);
			}
		}
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// The database helper that every query, insert, update and delete call goes through.
		dbHelper = KeyLayoutDatabase.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrderIn) {
		String groupBy = "";
		String having = null;
		String sortOrder = sortOrderIn;
		String localselectionarg = selection;
		// find suitable uri
		Cursor c = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		int matchResult = getUriMatcher().match(uri);
		switch (matchResult) {
		// get all data
		case 1:
			qb.setTables(ShortcutTable.tableName);
			// Without a given order, rows sort by the text column, with ties broken by its
			// upper-case form.
			if (sortOrder == null) {
				sortOrder = ShortcutTable.textColumn
						+ " ASC, UPPER(" + ShortcutTable.textColumn + ")";
			}
			break;
		// Item and batch URIs replace any caller selection and arguments with a match on the id.
		case 2:
			// intended fall through
		case 3:
			// The id is the last path segment, after the table name and, on a batch URI, "batch".
			String shortcutId = uri.getLastPathSegment();
			qb.setTables(ShortcutTable.tableName);
			localselectionarg = ShortcutTable.idColumn
					+ " = ?";
			selectionArgs = new String[] { shortcutId };
			break;
		default:
			return null;
		}
		// split an embedded "group by ... having ..." off the selection
		int index = localselectionarg == null ? -1 : localselectionarg.toLowerCase().indexOf("group by");
		String where = localselectionarg;
		// A selection such as "a = ? group by b having count(*) > 1" is split into where "a = ? ",
		// groupBy " b " and having " count(*) > 1"; 8 and 6 are the lengths of the two keywords.
		if (index >= 0) {
			groupBy = localselectionarg.substring(index + 8);
			where = localselectionarg.substring(0, index);
			int havingidx = groupBy.toLowerCase().indexOf("having");
			if (havingidx >= 0) {
				having = groupBy.substring(havingidx + 6);
				groupBy = groupBy.substring(0, havingidx);
			}
		}
		c = qb.query(dbHelper.getReadableDatabase(), projection, where,
				selectionArgs, groupBy, having, sortOrder, "");
		// no change notification needed in batch mode
		if (getUriMatcher().match(uri) != 3) {
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (getUriMatcher().match(uri)) {
		case 2:
			// intended fall through
		case 3:
			String shortcutId = uri.getLastPathSegment();
			count = db.update(ShortcutTable.tableName, values,
					ShortcutTable.idColumn + " = ?", new String[] { shortcutId });
			break;
		}
		// As in delete, only id URIs update rows, and batch updates notify no observers.
		if (count > 0) {
			if (getUriMatcher().match(uri) != 3) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return count;
	}
}
