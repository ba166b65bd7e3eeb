package com.talrolix.blueduino.action.regex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * opens the first URL found in the text
 */
public class RegexUrlAction extends RegexAction {
    /**
     * the default shortcut to use
     */
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(RegexUrlAction.class.getCanonicalName());
        result.setFlags(64);
        result.setNote("pickRxUrl");

        return result;
    }

    @Override
    public Pattern getPattern() {
        return Patterns.WEB_URL;
    }

    @Override
    public ProcessResult processMatchingText(
            final Matcher matcher, final Context context, final String lastText,
            final String argument, final TextRange textRange,
            final CharSequence textOrNull,
            final int recursionLevel,
            final AtomicInteger stateId) {
        // The matcher already holds the first match, so start and end bound that span inside
        // lastText.
        String url = lastText.substring(matcher.start(), matcher.end());

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK lets startActivity run from a context that is not an activity; with
        // MULTIPLE_TASK each launch may open a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);

        return new ProcessResult(lastText);
    }
}
