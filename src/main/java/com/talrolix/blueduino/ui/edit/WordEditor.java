/*
 * Finds the word just before the cursor in a text field's text and builds new strings that replace
 * that word or insert text after it. The constructor captures the node's selection and takes the
 * cursor from the TextTracker. It splits the text before the cursor on whitespace and keeps the
 * last piece as the word, with its start index. Both edit methods only return the new text;
 * applying it and recycling the node are left to the caller.
 */
package com.talrolix.blueduino.ui.edit;

import android.annotation.SuppressLint;
import android.view.accessibility.AccessibilityNodeInfo;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.service.TextTracker;

import java.util.regex.Pattern;

/**
 * Helper class for editing suggestions on the current word in a text field.
 */
public final class WordEditor {
    /**
     * Matches a single whitespace character; runs of spaces give empty pieces between them when
     * split.
     */
    private final Pattern whitespace = Pattern.compile("\\s");
    private final AccessibilityNodeInfo node;
    private final ActionQueue actions;
    private final String text;
    private final TextRange selection;
    private final String word;
    private final int wordStart;

    private boolean recycled = false;

    @SuppressLint("NewApi")
    public WordEditor(final TextTracker textTracker, final AccessibilityNodeInfo node, final String text,
            final ActionQueue actions) {
        this.node = node;
        this.text = text;
        this.actions = actions;

        this.selection = new TextRange(node.getTextSelectionStart(), node.getTextSelectionStart(),
                node.getTextSelectionEnd());

        // Stays empty when the tracker's cursor is negative or past the end of the text, so the
        // word is then empty too.
        String textBeforeCursor = "";
        final int cursorPosition = textTracker.getCursorPosition();
        if (cursorPosition >= 0 && text.length() >= cursorPosition) {
            textBeforeCursor = text.substring(0, cursorPosition);
        }

        // Limit 0 drops trailing empty strings: "hi wor" gives ["hi","wor"] and "hi " gives
        // ["hi"], so a trailing space still selects "hi"; an all-whitespace prefix gives no pieces
        // at all.
        final String[] words = whitespace.split(textBeforeCursor, 0);
        if (words.length > 0) {
            this.word = words[words.length - 1];
        } else {
            this.word = textBeforeCursor;
        }

        // The last occurrence is the one at the cursor side: for "ab ab" the word "ab" starts at
        // 3, not 0; the prefix starts at index 0 of text, so the index also holds there.
        final int lastIndexOfWord = textBeforeCursor.lastIndexOf(word);
        this.wordStart = lastIndexOfWord < 0 ? 0 : lastIndexOfWord;
    }

    /**
     * Replaces the current word, together with the character that follows it, with the given suggestion.
     *
     * @return The new text
     */
    public final String replaceWord(final String suggestion) {
        // For "hi wor ld" with wordStart 3 and word "wor", the tail starts at 3+1+3=7, so the
        // space after the word is dropped and the result is "hi " + suggestion + "ld".
        final StringBuilder textBuilder = new StringBuilder();

        if (text.length() > wordStart) {
            textBuilder.append(text.substring(0, wordStart));
        }

        textBuilder.append(suggestion);

        if (text.length() > wordStart + 1 + word.length()) {
            textBuilder.append(text.substring(wordStart + 1 + word.length()));
        }
        return textBuilder.toString();
    }

    /**
     * Recycles this object's {@link AccessibilityNodeInfo}, at most once.
     */
    public final void recycle() {
        // The flag guards a second call, since recycling an AccessibilityNodeInfo that is already
        // recycled throws IllegalStateException.
        if (!recycled) {
            node.recycle();
            recycled = true;
        }
    }

    /**
     * Gives access to the current node.
     */
    public final AccessibilityNodeInfo getNode() {
        return node;
    }

    /**
     * Inserts the given text right after the current word.
     *
     * @return The new text
     */
    public final String insertAfterWord(final String suggestion) {
        // For "hi wor ld" the word ends at 3+3=6, giving "hi wor" + suggestion + " ld"; when the
        // word ends the text, no tail is added.
        final StringBuilder textBuilder = new StringBuilder();

        if (text.length() >= wordStart + word.length()) {
            textBuilder.append(text.substring(0, wordStart + word.length()));
        }

        textBuilder.append(suggestion);

        if (text.length() > wordStart + word.length()) {
            textBuilder.append(text.substring(wordStart + word.length()));
        }
        return textBuilder.toString();
    }

    public final String getText() {
        return text;
    }

    public final TextRange getSelection() {
        return selection;
    }

    public final int getWordStart() {
        return wordStart;
    }

    public final String getWord() {
        return word;
    }
}
