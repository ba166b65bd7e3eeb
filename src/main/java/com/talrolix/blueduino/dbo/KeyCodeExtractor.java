/*
 * Returns the key code of the KeyEntry passed in, so entries can be indexed by code.
 */
package com.talrolix.blueduino.dbo;

import com.talrolix.blueduino.text2.KeyExtractor;

final class KeyCodeExtractor implements KeyExtractor {
	@Override public int keyOf(Object obj) {
		KeyEntry ke = (KeyEntry) obj;
		return ke.getCode();
	}
}
