/*
 * Orders suggestions by how close their labels are to the word being typed, closest first. Null
 * suggestions and null labels sort before all others. Otherwise both the edit distance and the
 * length difference to the context word feed a squared score, and the smaller score wins.
 */
package com.talrolix.blueduino.suggestion;

import com.talrolix.util.LevenshteinDistance;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
    private final String contextWord;
    private final double contextLength;

    public DistanceComparator(String word) {
        this.contextWord = word;
        this.contextLength = word.length();
    }

    @Override
    public final int compare(Object left, Object right) {
        Suggestion prediction1 = (Suggestion) left;
        Suggestion prediction2 = (Suggestion) right;
        return prediction1 == null || prediction1.getLabel() == null ? (prediction2 == null || prediction2.getLabel() == null ? 0 : -1) :
            (prediction2 == null || prediction2.getLabel() == null ? 1 : this.compareLabels(prediction1.getLabel(), prediction2.getLabel()));
    }

    // ranks by the squared length of (edit distance, length difference) to the context word
    private int compareLabels(String l1, String l2) {
    	double min, dystA1, dystA2, dystB1, dystB2, x1, y1, x2, y2, xdyst, ydyst, xydyst, v2;
        min = dystA1 = dystA2 = dystB1 = dystB2 = 0;
        dystA1 = LevenshteinDistance.distance(contextWord, l1);
        dystB1 = LevenshteinDistance.distance(contextWord, l2);
        // The length difference is signed, but squaring makes a label one letter shorter score the
        // same as one a letter longer.
        dystA2 = l1.length() - contextLength;
        dystB2 = l2.length() - contextLength;
        x1 = dystA1 - min;
        y1 = dystA2 - min;
        x2 = dystB1 - min;
        y2 = dystB2 - min;
        xdyst = x1 * x1 + y1 * y1;
        ydyst = x2 * x2 + y2 * y2;
        // A label that scores zero matches exactly and ranks before any other.
        if(xdyst == 0 || ydyst == 0) {
            return Double.compare(xdyst, ydyst);
        }
        xydyst = xdyst - ydyst;
        if(xydyst == 0) {
            return 0;
        }
        // Dividing by the positive product keeps the sign, so only the sign of the difference
        // matters. With context "cat", "cart" scores 1+1=2 and "dog" scores 9+0=9, so "cart" comes
        // first.
        v2 = xydyst / (xdyst * ydyst);
        return v2 < 0 ? -1 : 1;
    }
}
