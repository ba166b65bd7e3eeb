/*
 * Background loader for the shortcut list: queries the shortcut provider with a filter built for
 * the app locale and match mode LANGUAGE_OR_NONE, sorted by the text column without regard to
 * case.
 */
package com.talrolix.ui.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.MatchMode;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.Scope;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

import java.util.Locale;

final class ShortcutCursorLoader extends android.support.v4.content.CursorLoader {

    public ShortcutCursorLoader(Context context)
    {
    	super(context);
    }

	@Override
	public Cursor loadInBackground() {
		final Context context = getContext();

		final AppPreferences prefs = AppPreferences.getInstance();
		final Locale locale = prefs.getLocale(context);

		final QueryBuilder queryBuilder = new QueryBuilder(locale)
		    .withScope(Scope.INCLUDE).withFullMatch();

		// query all shortcuts
		final String filter = queryBuilder.buildQuery("", MatchMode.LANGUAGE_OR_NONE);
		final ContentResolver resolver = context.getContentResolver();
		// The bind arguments come from the same builder once the filter is built; a null
		// projection returns all columns.
		return resolver.query(ShortcutProvider.getBaseUri(), null, filter, queryBuilder.getBindArgs(),
		        ShortcutTable.textColumn + " COLLATE NOCASE ASC");
	}
}
