/*
 * Indexes items into a SparseArray by the int key that a KeyExtractor returns for each one. When
 * two items share a key, the later one in iteration order replaces the earlier.
 */
package com.talrolix.blueduino.text2;

import android.util.SparseArray;

public final class SparseIndexer {

    public static SparseArray indexBy(final Iterable in, final KeyExtractor keyExtractor) {
        final SparseArray result = new SparseArray();
        for (Object item:in) {
            result.put(keyExtractor.keyOf(item), item);
        }
        return result;
    }
}
