/*
 * Binds the shared shortcut content provider to this package. It registers the base URI when the
 * class loads and builds the URI matcher on first use.
 */
package com.talrolix.blueduino.demo;

import android.content.UriMatcher;
import android.net.Uri;

import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public class ShortcutProvider extends com.talrolix.blueduino.config.ShortcutProvider {
	public static final String AUTHORITY = ShortcutProvider.class.getPackage().getName()
			+ ".provider";

	private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + '/'
			+ ShortcutTable.tableName);

	// For managing mapping from Uris to paths
	private UriMatcher uriMatcher = null;

	static {
		com.talrolix.blueduino.config.ShortcutProvider.setBaseUri(BASE_URI);
	}

	@Override
	protected final UriMatcher getUriMatcher() {
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

			uriMatcher.addURI(AUTHORITY, ShortcutTable.tableName, 1);
			// # matches digits only, so table/42 yields 2, table/batch/7 yields 3, and table/abc
			// matches nothing.
			uriMatcher.addURI(AUTHORITY, ShortcutTable.tableName + "/#", 2);
			uriMatcher.addURI(AUTHORITY, ShortcutTable.tableName + "/batch/#", 3);
		}

		return uriMatcher;
	}
}
