/*
 * Binds the shared frequency content provider to this package. A static block registers the base
 * URI when the class loads, and getUriMatcher builds the path patterns on first call and reuses
 * them afterwards.
 */
package com.talrolix.blueduino.demo;

import android.content.UriMatcher;
import android.net.Uri;

import com.talrolix.blueduino.dbo.schema.FrequencyTable;

public class FrequencyProvider extends com.talrolix.blueduino.config.FrequencyProvider {
	/**
	 * Evaluates to com.talrolix.blueduino.demo.frequency.
	 */
	public static final String AUTHORITY = FrequencyProvider.class.getPackage().getName() + ".frequency";

	private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + '/'
			+ FrequencyTable.tableName);

	static {
		com.talrolix.blueduino.config.FrequencyProvider.setBaseUri(BASE_URI);
	}

	private UriMatcher uriMatcher = null;

	@Override
	protected final UriMatcher getUriMatcher() {
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

			// Each * matches one path segment, so table/q/abc/def yields 0 and table/id/x yields
			// 4; unmatched paths yield NO_MATCH.
			uriMatcher.addURI(AUTHORITY, FrequencyTable.tableName + "/id/*", 4);
			uriMatcher.addURI(AUTHORITY, FrequencyTable.tableName + "/q/*/*", 0);
			uriMatcher.addURI(AUTHORITY, FrequencyTable.tableName + "/w/*/*", 1);
			uriMatcher.addURI(AUTHORITY, FrequencyTable.tableName + "/s/*/*", 5);
			uriMatcher.addURI(AUTHORITY, FrequencyTable.tableName + "/p/*/*", 2);
			uriMatcher.addURI(AUTHORITY, FrequencyTable.tableName + "/n/*/*", 3);
		}

		return uriMatcher;
	}
}
