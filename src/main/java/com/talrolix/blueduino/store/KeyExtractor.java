/*
 * Maps an item to a string key; ListDiffer pairs items whose keys are equal.
 */
package com.talrolix.blueduino.store;

public interface KeyExtractor {

	String extractKey(Object obj);

}
