/*
 * Starts a web search for the text that the text range yields, leaving the text unchanged.
 * isApplicable is replaced so that only non-empty text counts. The pattern matches any run of
 * characters other than line terminators, so the inherited processText reaches processMatchingText
 * whenever such a character exists. A text of only line breaks passes isApplicable but comes back
 * unchanged without a search.
 */
package com.talrolix.blueduino.action.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.action.regex.RegexAction;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * search for the selected text or the current word in a web search
 */
public class SearchSelectedAction extends RegexAction {
    /**
     * Only used so that find succeeds on ordinary text; the matched span itself is never read.
     */
    private static final Pattern MATCH_ALL = Pattern.compile(".+");

    /**
     * the default shortcut to use for this type of SearchOptions
     */
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(SearchSelectedAction.class.getCanonicalName());
        // The flag value 64 is the same one the other pick actions in this package use.
        result.setFlags(64);
        result.setNote("pickSearchSel");

        return result;
    }

    @Override
    public Pattern getPattern() {
        return MATCH_ALL;
    }

    @Override
    public boolean isApplicable(
            Context context,
            final String lastText,
            final TextRange textRange,
            final CharSequence textOrNull) {
        // Unlike the base check, the pattern is not consulted here, only whether the text is
        // empty.
        final boolean result = !StringUtils.isEmpty(lastText);

        return result;
    }

    @Override
    public ProcessResult processMatchingText(
            final Matcher matcher,
            final Context context,
            final String lastText,
            final String argument,
            final TextRange textRange,
            final CharSequence textOrNull,
            final int recursionLevel,
            final AtomicInteger stateId) {
        // The query comes from the text range applied to lastText, not from the regex match.
        final String actualText = textRange.getWordText(lastText);

        // An empty query starts nothing, but the same unchanged result is still returned.
        if (!actualText.isEmpty()) {
            final Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, actualText);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }

        return new ProcessResult(lastText);
    }
}
