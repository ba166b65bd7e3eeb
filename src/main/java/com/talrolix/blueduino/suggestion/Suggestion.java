/*
 * An immutable candidate row from the suggestion queries, exposed through both ConfigEntry and
 * Labeled. The label and title are both the text, and the display text prefers the alternate. The
 * key is the hint, the summary is the tag and the count is the raw count column. The integer
 * source code is turned into a WordSource once, at construction.
 */
package com.talrolix.blueduino.suggestion;

import com.talrolix.blueduino.b.ConfigEntry;
import com.talrolix.blueduino.b.Labeled;

public final class Suggestion implements ConfigEntry, Labeled {
    private final String text;
    private final String alternate;
    private final String word;
    private final String tag;
    private final String hint;
    private final int score;
    private final WordSource source;

    /**
     * For rows that have only word and text, such as next-word results; the count is 0.
     */
    public Suggestion(String word, String text, int source) {
        this(word, text, null, null, null, source, 0);
    }

    public Suggestion(String word, String text, String alternate, String hint, String tag, int source, int count) {
        this.word = word;
        this.text = text;
        this.tag = tag;
        this.hint = hint;
        this.alternate = alternate;
        // Codes 0 to 3 map to FREQUENCY, USERDICTIONARY, SHORTCUT and SYLLABLE; any other code,
        // negatives included, becomes UNKNOWN.
        switch(source) {
            default:
                this.source = WordSource.UNKNOWN;
                break;
            case 0:
                this.source = WordSource.FREQUENCY;
                break;
            case 1:
                this.source = WordSource.USERDICTIONARY;
                break;
            case 2:
                this.source = WordSource.SHORTCUT;
                break;
            case 3:
                this.source = WordSource.SYLLABLE;
                break;
        }
        this.score = count;
    }

    @Override
    final public String getLabel() {
        return this.text;        
    }

    /**
     * Falls back to the text when no alternate is set; text "teh" with alternate "the" displays
     * "the".
     */
    final public String getDisplayText() {
        String value = this.alternate;
        return value == null ? this.text : value;
    }

    final public String getWord() {
        return this.word;
    }

    final public String getAlternate() {
        return this.alternate;
    }

    @Override
    final public String getTitle() {
        return this.text;    
    }

    @Override
    final public String getSummary() {
        return this.tag;
    }

    @Override
    final public String getKey() {
        return this.hint;
    }

    @Override
    final public int getCount() {
        return this.score;
    }

    final public WordSource getWordSource() {
        return this.source;
    }
}
