/*
 * Produces the current date as text, formatted by the argument in the locale from the app
 * preferences. The argument names a locale date style (default, short, medium, long, full);
 * otherwise any non-empty argument is used as a SimpleDateFormat pattern. An empty or null
 * argument falls back to a year-month-day pattern from the string resources. A null lastText gives
 * a result made with no arguments and no date.
 */
package com.talrolix.blueduino.action.spec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * output the current date as a macro
 */
public class MacroDate implements TextActionHandler {
    /**
     * the default shortcut to use
     */
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(MacroDate.class.getCanonicalName());
        // Default key is Shift+Alt+D.
        result.setKeyCode(KeyEvent.KEYCODE_D);
        result.setMetaState(KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_ON);
        result.setFlags(17);
        result.setNote("macroDate");

        return result;
    }

    @Override
    public boolean isAsynchronous() {
        return false;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public ProcessResult processText(final Context context, final String lastText,
                                     final String argument,
                                     final TextRange textRange,
                                     final CharSequence textOrNull,
                                     final int recursionLevel,
                                     final AtomicInteger stateId) {
        ProcessResult result = new ProcessResult();

        // Only null skips formatting; an empty lastText still gets the date.
        if (null == lastText) {
            result = new ProcessResult();
        } else {
            final DateFormat dateFormat;
            SimpleDateFormat sdf = null;
            final AppPreferences prefs = AppPreferences.getInstance();
            final Locale locale = prefs.getLocale(context);

            if ("default".equals(argument)) {
                // "default" gives the same MEDIUM style as "medium".
                dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            } else if ("short".equals(argument)) {
                dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            } else if ("medium".equals(argument)) {
                dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            } else if ("long".equals(argument)) {
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
            } else if ("full".equals(argument)) {
                dateFormat = DateFormat.getDateInstance(DateFormat.FULL, locale);
            } else if (!StringUtils.isEmpty(argument)) {
                // A custom pattern such as "EEE" gives the abbreviated weekday name;
                // SimpleDateFormat rejects an invalid pattern with IllegalArgumentException.
                sdf = new SimpleDateFormat(argument, locale);
                dateFormat = null;
            } else {
                dateFormat = null;
            }

            // A style formatter is used only when it is a SimpleDateFormat; any other DateFormat
            // falls to the resource pattern below, just like an empty argument.
            if (dateFormat instanceof SimpleDateFormat) {
                sdf = (SimpleDateFormat) dateFormat;
            } else if (null == sdf) {
                // Reached when no style and no custom pattern applied; the pattern text is read
                // from the app's resources.
                final String pattern = context.getString(StringIds.dateFormatYearMonthDay);

                sdf = new SimpleDateFormat(pattern, locale);
            }

            // The current instant is formatted with the formatter's time zone, which for a new
            // SimpleDateFormat is the platform default.
            result.setText(sdf.format(new Date(System.currentTimeMillis())));
        }

        return result;
    }
}
