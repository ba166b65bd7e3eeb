/*
 * Holds a cursor or selection as start and end offsets, plus an origin that passes unchanged into
 * each derived range, and grows it to whole words. findWordRange walks outward from the clamped
 * offsets until it reaches a delimiter code point. expandToWord uses findWordRange for a bare
 * cursor; for a selection it first skips whitespace on each side. getSelectedText and getWordText
 * cut the caller's text by these offsets, with the end exclusive.
 */
package com.talrolix.blueduino.action;

import android.util.Log;

public final class TextRange {
    private static final CodePointMatcher whitespace = new WhitespaceMatcher();
    private int origin, start, end;
    private boolean expanded;
    public TextRange() {
    }
    public TextRange(int index) {
        this(index, index, index);
    }
    public TextRange(int origin, int start, int end) {
        this.origin = origin;
        this.start = start;
        this.end = end;
    }
    private TextRange findWordRange(String text, CodePointMatcher delimiter) {
        TextRange result = null ;
        // A null text or an offset past its length gives null, which getWordText turns into an
        // empty string and expandToWord returns as is.
        if (text != null && text.length() >= start && text.length() >= end) {
            int cursor = clampStart(text);
            // Scans back from start to just after the nearest whitespace, or stops at 0.
            while (cursor > 0 && !delimiter.matches(text.codePointAt(cursor - 1))) {
                cursor--;
            }
            int start = cursor;
            cursor = clampEnd(text);
            while (cursor < text.length() && !delimiter.matches(text.codePointAt(cursor))) {
                cursor++;
            }
            // In "ab cd" with a cursor at 1, start moves back to 0 and end forward to 2, giving
            // [0,2), which is "ab".
            result = new TextRange(origin, start, cursor);
        }
        return result;
    }
    // Keeps the start offset within the last index of the text.
    private int clampStart(String text) {
        // On empty text this gives 0.
        return (start >= text.length()) ? Math.max(text.length() - 1, 0) : start;
    }
    // Keeps the end offset within the last index of the text.
    private int clampEnd(String text) {
        // When end equals the length, for example 5 in a five-character text, this gives 4, so the
        // forward scan starts on the last character.
        return (end < text.length()) ? end : Math.max(text.length() - 1, 0);
    }
    public final int getStart() {
        return start;
    }
    public final String getSelectedText(String text) {
        String result = "";
        // A cursor, where start equals end, gives an empty string without reading the text.
        boolean hasSelection = (start != end);
        if (hasSelection) {
            try {
                result = text.substring(start, end);
            } catch (Exception e) {
                Log.e("blueduino", e.getMessage(), e);
            }
        }
        return result;
    }
    public final int getEnd() { return end; }
    public final String getWordText(String text) {
        String result = "";
        TextRange range = findWordRange(text, whitespace);
        if (range != null) {
            result = range.getSelectedText(text);
        }
        return result;
    }
    public final TextRange expandToWord(String text) {
        TextRange result;
        if (start == end) {
            // A cursor takes the plain word search and can therefore return null.
            result = findWordRange(text, whitespace);
        } else {
            int s = clampStart(text);
            // For a selection, skip whitespace then non-whitespace backwards; in "ab cd" with
            // start 4 this stops at 3, after the space.
            while (s > 0 && whitespace.matches(text.codePointAt(s))) { s--; }
            while (s > 0 && !whitespace.matches(text.codePointAt(s - 1))) { s--; }
            int e = clampEnd(text);
            final int len = text.length();
            // This mirrors the backward scan. In "ab cd" with end 2, it skips the space to 3 and
            // then "cd" to stop at 5.
            while (e < len && whitespace.matches(text.codePointAt(e))) { e++; }
            while (e < len && !whitespace.matches(text.codePointAt(e))) { e++; }
            result = new TextRange(origin, s, e);
        }
        return result;
    }

    public final boolean isExpanded() { return expanded; }
}
