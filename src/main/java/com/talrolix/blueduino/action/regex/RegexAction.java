package com.talrolix.blueduino.action.regex;

import android.content.Context;

import com.talrolix.blueduino.action.ActionApplicability;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * an action that acts on text matching a regular expression
 */
public abstract class RegexAction implements TextActionHandler, ActionApplicability {
    /**
     * get the regular expression pattern to use
     */
    public abstract Pattern getPattern();

    @Override
    public boolean isApplicable(
            final Context context,
            final String lastText,
            final TextRange textRange,
            final CharSequence textOrNull) {
        final Pattern pattern = getPattern();
        // A match anywhere in the text makes the action applicable, as processText acts on the
        // first one found; a null pattern means not applicable.
        final boolean result = null != pattern
                && pattern.matcher(lastText).find();

        return result;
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
        // The first match anywhere in the text is processed; a null pattern here throws rather
        // than falling back.
        final Matcher matcher = getPattern().matcher(lastText);
        final ProcessResult result;

        if (!matcher.find()) {
            // No match leaves the text unchanged.
            result = new ProcessResult(lastText);
        } else {
            result = processMatchingText(matcher, context, lastText, argument, textRange, textOrNull,
                    recursionLevel, stateId);
        }

        return result;
    }

    /**
     * process text that matches the pattern
     *
     * @return a default impl that just returns the unchanged text
     */
    public ProcessResult processMatchingText(
            final Matcher matcher,
            final Context context,
            final String lastText,
            final String argument,
            final TextRange textRange,
            final CharSequence textOrNull,
            final int recursionLevel,
            final AtomicInteger stateId) {
        // Subclasses override this; the matcher is already positioned on the first match.
        return new ProcessResult(lastText);
    }
}
