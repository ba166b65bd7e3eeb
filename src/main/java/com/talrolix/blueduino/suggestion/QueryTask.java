/*
 * Computes one round of suggestions on the engine's worker thread for the WordState it was given,
 * using content-provider queries, and publishes them through the engine. At two letters it builds
 * a prefix index. For longer words it narrows that index, and when there is no index it asks for
 * completions. Rows from the suggestion URI are then put in front, and with no word after a
 * non-blank previous word it asks for following words instead. Results land in the engine's
 * per-thread list, which publishResults copies and posts. Subclasses change only queryCursor and
 * cancel.
 */
package com.talrolix.blueduino.suggestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.blueduino.config.FrequencyProvider;
import com.talrolix.blueduino.text2.StreamUtils;
import com.talrolix.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class QueryTask implements Callable {
    private final SuggestionEngine engine;
    protected final Context context;
    private final WordState state;
    /**
     * Set from the engine before each submit; when false, the suggestion-URI rows are neither
     * queried nor prepended.
     */
    private boolean useUserDictionary = true;

    public QueryTask(SuggestionEngine engine, WordState wordState) {
        this.engine = engine;
        this.state = wordState;
        context = engine.getContext();
    }

    /**
     * Reads the seven-column row shared by the prediction, suggestion and completion queries:
     * word, text, replacement, hint, summary, source code, count. The summary becomes the
     * Suggestion's tag.
     */
    private static Suggestion readSuggestion(Cursor cursor) {
        String word = cursor.getString(0);
        String text = cursor.getString(1);
        String replacementText = cursor.getString(2);
        String hint = cursor.getString(3);
        String summary = cursor.getString(4);
        int source = cursor.getInt(5);
        int count = cursor.getInt(6);
        return new Suggestion(word, text, replacementText, hint, summary, source, count);
    }

    /**
     * Every returned row goes into a new Predictor index, but only the first ten go into the
     * result list. The index becomes the WordFilter that later keystrokes narrow without another
     * query.
     */
    private List queryPrefix(String lang) {
        int count = 0;
        Uri uri = FrequencyProvider.getPredictionUri();
        Uri queryuri = Uri.withAppendedPath(uri, lang + "/" + state.getWord());
        // The typed word plus, for two letters, its variants on the same key.
        String[] queryWords = state.getQueryWords();
        long begin = System.currentTimeMillis();
        Cursor cursor = queryCursor(queryuri, queryWords);
        new StringBuilder("Query took ").append(System.currentTimeMillis() - begin).append("ms (p)");
        try {
            if(cursor == null) {
                return Collections.emptyList();
            }
            List list = new ArrayList(1500);
            long begin2 = System.currentTimeMillis();
            state.startIndex();
            while(cursor.moveToNext()) {
                Suggestion record = readSuggestion(cursor);
                state.addToIndex(record);
                if(count < 10) {
                    list.add(record);
                }
                count++;
            }
            new StringBuilder("Processed ").append(count).append(" candidates for post-filtering in ").append(System.currentTimeMillis() - begin2).append("ms");
            return list;
        } finally {
            // In finally, so the filter gets built even if reading fails part way; after this
            // isPrefixKnown applies once the word passes two letters.
            state.finishIndex();
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Prints any failure and rethrows it, so the executor's Future still completes exceptionally.
     */
    private EmptyResult runWithLogging() {
        try {
            return computeSuggestions();
        } catch(Exception exception) {
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Skips any row whose title the typed word ends with. For "hello", titles "hello" and "lo" are
     * dropped but "help" is kept.
     */
    private List queryUserDictionary(String lang) {
        Uri uri = FrequencyProvider.getSuggestionUri();
        String word = state.getWord();
        Uri queryuri = Uri.withAppendedPath(uri, lang + "/" + word);
        long begin = System.currentTimeMillis();
        Cursor cursor = queryCursor(queryuri, null);
        new StringBuilder("Query took ").append(System.currentTimeMillis() - begin).append("ms (s)");
        try {
            if(cursor == null) {
                return Collections.emptyList();
            }
            List list = new ArrayList(10);
            Suggestion record;
            do {
                if(!cursor.moveToNext()) {
                    break;
                }
                record = readSuggestion(cursor);
                if(state != null && word.endsWith(record.getTitle())) {
                    continue;
                }
                list.add(record);
            } while(true);
            return list;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns early, publishing nothing, when no listener is registered. The first branch runs
     * when a word is typed, or when the word is empty and the previous word is blank. Only an
     * empty word after a non-blank previous word reaches the next-word query. Publishing in the
     * first branch happens only when something reported a change.
     */
    @SuppressLint("NewApi")
    private EmptyResult computeSuggestions() {
        if(!engine.hasListener()) {
            return null;
        }
        Locale locale = engine.getLocale();
        String lang = locale == null ? "en" : locale.getLanguage();
        List list = (List) engine.getResultHolder().get();
        if(!StringUtils.isEmpty(state.getWord()) || state.getPreviousWord().trim().isEmpty()) {
            boolean changed = false;
            if(state.isTwoLetterSequence()) {
                List suggestions = queryPrefix(lang);
                list.clear();
                list.addAll(suggestions);
                changed = true;
            } else if(state.isPrefixKnown()) {
                // Applies the pending one-character edit to the filter first, so the top ten match
                // the current word without a new query.
                state.commitAnchor();
                list.clear();
                list.addAll(state.getTopSuggestions());
                changed = true;
            } else {
                // Counts as a change whenever the completion query returned a cursor, even one
                // with no rows.
                changed = queryCompletions(lang);
            }
            if(useUserDictionary) {
                List userWords = queryUserDictionary(lang);
                if(!userWords.isEmpty()) {
                    changed = true;
                    // Inserted at index 0 so these rows show ahead of the rest.
                    list.addAll(0, userWords);
                }
            }
            if(changed) {
                engine.publishResults();
            }
        } else {
            // no word typed yet: suggest words following the previous one
            list.clear();
            Uri uri = FrequencyProvider.getNextWordUri();
            Uri queryuri = Uri.withAppendedPath(uri, lang + "/" + state.getPreviousWord());
            Cursor cursor = null;
            try {
                cursor = queryCursor(queryuri, null);
                if(cursor == null) {
                    return null;
                }
                while(cursor.moveToNext()) {
                    // Next-word rows carry word and text in columns 1 and 2, and their source code
                    // 0 maps to FREQUENCY.
                    Suggestion record = new Suggestion(cursor.getString(1), cursor.getString(2), 0);
                    list.add(record);
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            // Published even with no rows, which clears the shown candidates.
            engine.publishResults();
        }
        return null;
    }

    /**
     * Uses the query URI for words under three letters and the word URI from three letters on. It
     * clears the result list and copies every row into it except an exact match that the sink
     * takes. It returns false only when no cursor comes back, and the list is left empty.
     */
    private boolean queryCompletions(String lang) {
        Uri resuri = FrequencyProvider.getQueryUri();
        if(state.getWord().length() >= 3) resuri = FrequencyProvider.getWordUri();
        List results = (List) engine.getResultHolder().get();
        results.clear();
        String word = state.getWord();
        Uri queryuri = Uri.withAppendedPath(resuri, lang + "/" + word);
        Cursor dbcursor = null;
        try {
            dbcursor = queryCursor(queryuri, null);
            if(dbcursor == null) {
                return false;
            }
            InputSink sink = engine.getCandidateSink();
            while(dbcursor.moveToNext()) {
                Suggestion record = readSuggestion(dbcursor);
                boolean success = false;
                // an exact match flagged for direct completion goes to the sink instead of the list
                if(sink != null && StreamUtils.hasFlags(record.getCount(), 4096)) {
                    if(word.equals(record.getLabel())) {
                        success = true;
                        if(sink instanceof CandidateInputSink) {
                            ((CandidateInputSink) sink).onSuggestionPicked(record);
                            // setPreviousText("") also empties the composing word, drops the word
                            // state and submits a new query.
                            engine.setPreviousText("");
                        } else {
                            String completion = record.getAlternate();
                            if(!StreamUtils.hasFlags(record.getCount(), 8192)) completion = record.getAlternate() + " ";
                            sink.onText(completion);
                            engine.setPreviousText(completion);
                        }
                    }
                }
                if(success) continue;
                results.add(record);
            }
        } finally {
            if(dbcursor != null) dbcursor.close();
        }
        return true;
    }

    /**
     * The single point where queries reach the content resolver; DeferredQueryTask overrides it to
     * make queries cancellable.
     */
    protected Cursor queryCursor(Uri uri, String[] selectionArgs) {
        return context.getContentResolver().query(uri, null, null, selectionArgs, null);
    }

    /**
     * Nothing to stop here, since this query takes no cancellation signal.
     */
    public void cancel() {}

    final public void setUseUserDictionary(boolean userDictionary) {
        this.useUserDictionary = userDictionary;
    }

    /**
     * Entry point for the executor; the value is always null.
     */
    @Override
    public Object call() {
        return runWithLogging();
    }
}
