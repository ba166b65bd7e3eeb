/*
 * A character sequence used as a hash key: equals compares the arrays, and the hash is the
 * string's hashCode.
 */
package com.talrolix.blueduino.predict;

import java.util.Arrays;

/**
 * encapsulates a character sequence, provides equals and hash methods.
 */
public final class KeySequence {

	private final char[] chars;
	private final int hash;

	public KeySequence(String string) {
		chars = string.toCharArray();
		hash = string.hashCode();
	}

	/**
	 * Returns the stored array; callers must not change it, since the hash is fixed at
	 * construction.
	 */
	public final char[] getChars() {
		return chars;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof KeySequence))
			return false;
		final KeySequence other = (KeySequence) obj;
		return Arrays.equals(chars, other.chars);
	}

	@Override
	public final int hashCode() {
		return hash;
	}

	@Override
	public final String toString() {
		return String.valueOf(chars);
	}

}
