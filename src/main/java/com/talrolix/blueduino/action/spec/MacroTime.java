/*
 * Produces the current time as text, formatted by the argument in the locale from the app
 * preferences. The argument names a locale time style (short, medium, long, full); otherwise any
 * non-empty argument is used as a SimpleDateFormat pattern. An empty or null argument falls back
 * to a short 24-hour pattern from the string resources. A null lastText gives a result made with
 * no arguments and no time. The steps otherwise mirror MacroDate.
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
 * output the current time as a macro
 */
public class MacroTime implements TextActionHandler {
    /**
     * the default shortcut to use
     */
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(MacroTime.class.getCanonicalName());
        // Default key is Shift+Alt+T.
        result.setKeyCode(KeyEvent.KEYCODE_T);
        result.setMetaState(KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_ON);
        result.setFlags(16);
        result.setNote("macroTime");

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

        // Only null skips formatting; an empty lastText still gets the time.
        if (null == lastText) {
            result = new ProcessResult();
        } else {
            final DateFormat dateFormat;
            SimpleDateFormat sdf = null;
            final AppPreferences prefs = AppPreferences.getInstance();
            final Locale locale = prefs.getLocale(context);

            // Named styles map to locale time formats; there is no "default" style here, unlike
            // MacroDate.
            if ("short".equals(argument)) {
                dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            } else if ("medium".equals(argument)) {
                dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            } else if ("long".equals(argument)) {
                dateFormat = DateFormat.getTimeInstance(DateFormat.LONG, locale);
            } else if ("full".equals(argument)) {
                dateFormat = DateFormat.getTimeInstance(DateFormat.FULL, locale);
            } else if (!StringUtils.isEmpty(argument)) {
                // Any non-empty argument other than the four style names lands here as a pattern,
                // including the word "default"; for example, "HH:mm:ss" gives hours, minutes and
                // seconds.
                sdf = new SimpleDateFormat(argument, locale);
                dateFormat = null;
            } else {
                dateFormat = null;
            }

            // A style formatter is kept only when it is a SimpleDateFormat; any other DateFormat
            // is replaced by the resource pattern below.
            if (dateFormat instanceof SimpleDateFormat) {
                sdf = (SimpleDateFormat) dateFormat;
            } else if (null == sdf) {
                // Without an argument the short 24-hour pattern is used.
                final String pattern = context.getString(StringIds.timeFormatShort24);

                sdf = new SimpleDateFormat(pattern, locale);
            }

            // The current instant is formatted in the default time zone of a newly built
            // SimpleDateFormat.
            result.setText(sdf.format(new Date(System.currentTimeMillis())));
        }

        return result;
    }
}
