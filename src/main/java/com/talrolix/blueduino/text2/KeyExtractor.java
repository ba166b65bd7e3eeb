/*
 * Gives the int key under which SparseIndexer stores an item.
 */
package com.talrolix.blueduino.text2;

public interface KeyExtractor {

	int keyOf(Object item);
}
