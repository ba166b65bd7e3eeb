/*
 * Searches the platform user dictionary for prefix matches, building the selection text and its
 * argument list side by side so each ? gets its value in order.
 */
package com.talrolix.blueduino.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.UserDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class UserDictionaryQuery {

	/**
	 * Aliased null and constant columns give user dictionary rows the same seven-column shape as
	 * other word cursors, with type always '1' and no flags.
	 */
	private static final String[] COLUMNS = {"_id", "word", "null as dsc", "null as param", "null as action", "'1' as type", "'0' as flags"};

	private final Context context;

	private final Locale locale;

	public UserDictionaryQuery(final Context context, final Locale locale) {
		this.context = context;
		this.locale = locale;
	}

	public final Cursor query(final String text) {
		final StringBuilder select = new StringBuilder();
		final List<String> args = new ArrayList<String>(3);
		select.append("word like ?");
		args.add(text + "%");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// From Jelly Bean on, an exact shortcut match also counts, and the parentheses keep
			// the later AND applying to both. For "he" the selection becomes (word like ? OR
			// shortcut= ?) with arguments he% and he.
			select.insert(0, '(').append(" OR shortcut= ?)");
			args.add(text);
		}
		if (locale != null) {
			// Rows with no locale are kept along with exact matches on the locale's string form.
			select.append(" AND (locale = ? OR locale IS NULL)");
			args.add(locale.toString());
		}
		return context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, COLUMNS, select.toString(), args.toArray(new String[args.size()]), "frequency DESC");
	}

}
