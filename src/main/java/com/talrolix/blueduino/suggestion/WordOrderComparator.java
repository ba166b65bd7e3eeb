/*
 * Sorts suggestions by label in String.compareTo order, with null suggestions and null labels
 * first; WordState uses it only when no word is set.
 */
package com.talrolix.blueduino.suggestion;

import java.util.Comparator;

final class WordOrderComparator implements Comparator {
    final WordState state;

    WordOrderComparator(WordState wordState) {
        this.state = wordState;
    }

    @Override
    public final int compare(Object left, Object right) {
        Suggestion suggestion1 = (Suggestion) left;
        Suggestion suggestion2 = (Suggestion) right;
        return suggestion1 == null || suggestion1.getLabel() == null ? (suggestion2 == null || suggestion2.getLabel() == null ? 0 : -1) :
            (suggestion2 == null || suggestion2.getLabel() == null ? 1 : suggestion1.getLabel().compareTo(suggestion2.getLabel()));
    }
}
