/*
 * Opens a Wikipedia search page for the text that the text range yields, in the language of the
 * locale in the app preferences. Like the other search actions, it matches almost any text, needs
 * only non-empty text to be applicable, and always returns the text unchanged. The language code
 * chooses the Wikipedia subdomain, and the query is UTF-8 URL-encoded into the search parameter.
 * Without a locale, nothing is opened. If no app handles the view intent, the failure is
 * swallowed.
 */
package com.talrolix.blueduino.action.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.action.regex.RegexAction;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * search wikipedia for the selected text
 */
public class WikipediaSelectedAction extends RegexAction {
    /**
     * Only used so that the inherited processText finds a match and calls processMatchingText.
     */
    private static final Pattern MATCH_ALL = Pattern.compile(".+");

    /**
     * the default shortcut to use
     */
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(WikipediaSelectedAction.class.getCanonicalName());
        result.setFlags(64);
        result.setNote("pickWikiSel");

        return result;
    }

    @Override
    public Pattern getPattern() {
        return MATCH_ALL;
    }

    @Override
    public boolean isApplicable(
            final Context context, final String lastText, final TextRange textRange,
            final CharSequence textOrNull) {
        // Only emptiness is checked; the pattern is not consulted.
        final boolean result = !StringUtils.isEmpty(lastText);

        return result;
    }

    @Override
    public ProcessResult processMatchingText(
            final Matcher matcher, final Context context, final String lastText,
            final String argument, final TextRange textRange,
            final CharSequence textOrNull,
            final int recursionLevel,
            final AtomicInteger stateId) {
        final String actualText = textRange.getWordText(lastText);
        final AppPreferences prefs = AppPreferences.getInstance();
        // The language of this locale picks the subdomain; a null locale means no page is opened.
        final Locale locale = prefs.getLocale(context);
        // Created up front so that the caught exceptions still fall through to returning the
        // unchanged text.
        final ProcessResult result = new ProcessResult(lastText);

        if (!actualText.isEmpty() && null != locale) {
            try {
                // Spaces become plus signs, so "hello world" is sent as "hello+world"; UTF-8 is
                // always available in Java.
                final String encodedText = URLEncoder.encode(actualText, "UTF-8");
                final String url = "http://" + locale.getLanguage() + ".wikipedia.org/wiki/Special:Search?search=" +
                        encodedText;
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no app can view the URL, the ActivityNotFoundException is caught below and
                // nothing else happens.
                context.startActivity(intent);
            } catch (final UnsupportedEncodingException eexc) {
            } catch (final ActivityNotFoundException enfex) {
            }
        }

        return result;
    }
}
