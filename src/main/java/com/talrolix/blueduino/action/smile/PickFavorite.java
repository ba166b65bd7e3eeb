/*
 * Lists the stored favorite shortcuts for the user's locale as choices and, when run as a text
 * action, yields empty text. getShortcuts queries the content resolver with the default query
 * spec, binding the locale's country and language as selection arguments, and sorts by the
 * shortcut text column. Each row is turned into SearchOptions, and an extra bit is added to the
 * flags it carries. processText ignores its input and returns an empty result on which markCopied
 * has been called.
 */
package com.talrolix.blueduino.action.smile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.ShortcutSource;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.query.QuerySpec;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * offers the favorite shortcuts as pickable actions
 */
public class PickFavorite
        implements  ShortcutSource, TextActionHandler{
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(PickFavorite.class.getCanonicalName());
        // Default key is Ctrl+Shift+F.
        result.setKeyCode(KeyEvent.KEYCODE_F);
        result.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        result.setFlags(64);
        result.setNote("pickFavorite");

        return result;
    }

    @Override
    public List getShortcuts(final Context context) {
        final AppPreferences preferences = AppPreferences.getInstance();
        final Locale locale = preferences.getLocale(context);
        final Uri uri = QuerySpec.DEFAULT.getUri();
        final String selection = QuerySpec.DEFAULT.getSelection();
        // Selection arguments bind to the placeholders in order: the country first, then the
        // language.
        final String[] selectionArgs = new String[]{locale.getCountry(), locale.getLanguage()};
        final String sortOrder = ShortcutTable.textColumn;
        // 20 is only the initial capacity; the list grows with the number of rows.
        final ArrayList<SearchOptions> optionsList = new ArrayList<SearchOptions>(20);
        final Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);

        try {
            // Rows arrive in the sort order given above, and the list keeps that order.
            while (cursor.moveToNext()) {
                final SearchOptions options = ShortcutTable.getInstance().readRow(cursor, null);
                // getCount gives the stored flags; bit 0x10000 is added to them.
                final int flags = options.getCount() | 0x10000;

                // This replaces whatever flags the row reader set on the options.
                options.setFlags(flags);
                optionsList.add(options);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }

        return optionsList;
    }

    @Override
    public boolean isAsynchronous() {
        return false;
    }

    @Override
    public ProcessResult processText(
            final Context context,
            final String lastText,
            final String argument,
            final TextRange textRange,
            final CharSequence textOrNull,
            final int recursionLevel,
            final AtomicInteger stateId) {
        // The input text is ignored; the result text is always the empty string.
        final ProcessResult result = new ProcessResult("");

        result.markCopied();

        return result;
    }
}
