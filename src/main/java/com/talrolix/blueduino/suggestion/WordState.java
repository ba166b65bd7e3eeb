/*
 * Tracks the typed word, the previous word and the last one-character edit, and holds the
 * dictionary data that spares QueryTask new queries. At two letters QueryTask fills a Predictor
 * index through startIndex, addToIndex and finishIndex, which turns it into a WordFilter. For
 * longer words commitAnchor applies the pending edit to that filter, and getTopSuggestions reads
 * the best ten.
 */
package com.talrolix.blueduino.suggestion;

import com.talrolix.blueduino.predict.Predictor;
import com.talrolix.blueduino.predict.WordFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class WordState {
    private CharAnchor anchor;
    private boolean anchorChanged;
    private CharSequence text;
    private String word;
    private String previousWord;
    private Predictor dictionaryIndex;
    private WordFilter dictionaryMatches;
    private final Comparator suggestionOrder = new WordOrderComparator(this);

    protected WordState() {}

    public static WordState create(SuggestionEngine engine) {
        WordState state = new WordState();
        state.word = engine.getComposing();
        state.previousWord = engine.getPrevious();
        return state;
    }

    public final void addToIndex(Suggestion record) {
        dictionaryIndex.addInput(record);
    }

    public final void setText(CharSequence text) {
        this.text = text;
    }

    /**
     * An anchor is recorded only when the word grows or shrinks by exactly one character and stays
     * non-empty. "ca" to "cat" gives an added 't', and "cat" to "ca" a removed 't'. A longer jump,
     * or an empty word, leaves no anchor and leaves anchorChanged as it was.
     */
    public final void update(String newWord, String newPreviousWord, KeyInput input) {
        anchor = null;
        if(newWord.length() != 0) {
            if(newWord.length() == word.length() + 1) {
                anchor = new AddedCharAnchor(newWord.charAt(newWord.length() -1));
                anchorChanged = true;
                anchor.keyInput = input;
            } else if(newWord.length() == word.length() - 1) {
                if(word.length() > 0) {
                    anchor = new RemovedCharAnchor(word.charAt(word.length() -1));
                    anchor.keyInput = input;
                }
                anchorChanged = true;
            }
        }
        word = newWord;
        previousWord = newPreviousWord;
    }

    /**
     * True only while no filter exists and exactly two letters are typed; once the filter exists,
     * isPrefixKnown takes over for longer words.
     */
    public final boolean isTwoLetterSequence() {
        return dictionaryMatches == null && word.length() == 2;
    }

    public final boolean isPrefixKnown() {
        return dictionaryMatches != null && word.length() > 2;
    }

    public final String getWord() {
        return word;
    }

    public final String getPreviousWord() {
        return previousWord;
    }

    /**
     * Applies the edit at most once per update. An added character narrows by that character, or
     * by every character of its key mapping when there is one. A removed character undoes the last
     * narrowing. With no filter or no anchor, only the flag is cleared.
     */
    public final void commitAnchor() {
        if(anchorChanged) {
            if(anchor instanceof AddedCharAnchor && dictionaryMatches != null) {
                AddedCharAnchor added = (AddedCharAnchor) anchor;
                if(anchor.keyInput == null || anchor.keyInput.getMapping() == null) {
                    dictionaryMatches.typeChar(added.character);
                } else {
                    dictionaryMatches.filterByKeys(anchor.keyInput.getMapping().getChars());
                }
            } else if(anchor instanceof RemovedCharAnchor && dictionaryMatches != null) {
                dictionaryMatches.undo();
            }
            anchorChanged = false;
        }
    }

    public final void startIndex() {
        dictionaryIndex = new Predictor(word);
    }

    public final void finishIndex() {
        dictionaryMatches = dictionaryIndex.newFilter();
    }

    /**
     * Returns null when no filter exists. Otherwise it sorts the filter's candidates by distance
     * to the word, or by label when the word is null, and keeps at most the first ten.
     */
    public final ArrayList getTopSuggestions() {
        if(dictionaryMatches == null) return null;
        ArrayList prefixmatches = dictionaryMatches.getCandidates();
        Suggestion suggestions[] = ((Suggestion[]) prefixmatches.toArray(new Suggestion[prefixmatches.size()]));
        if(word == null) {
            Arrays.sort(suggestions, this.suggestionOrder);
        } else {
            Arrays.sort(suggestions, new DistanceComparator(word));
        }
        ArrayList list = new ArrayList(10);
        int maxCount = 10;
        int rank = 0;
        while(rank < maxCount && rank < suggestions.length) {
            list.add(suggestions[rank]);
            rank++;
        }
        return list;
    }

    /**
     * The word "ca" with mapping a, b, c gives ca, cb and cc; an empty word yields one fixed word
     * instead.
     */
    public final String[] getQueryWords() {
    	List words = new ArrayList();
        if(word.isEmpty()) {
            return new String[] { "waldmeister" };
        }
        words.add(word);
        if(word.length() == 2) {
            // also query the other characters mapped to the key of the last letter
            if(anchor != null && anchor.keyInput != null && anchor.keyInput.getMapping() != null) {
                String firstLetter = word.substring(0, 1);
                char keys[] = anchor.keyInput.getMapping().getChars();
                for(int i = 0; i < keys.length;  i++) {
                    char c = keys[i];
                    if(c != word.charAt(word.length() -1)) words.add(firstLetter + c);
                }
            }
        }
        return ((String[]) words.toArray(new String[words.size()]));
    }
}
