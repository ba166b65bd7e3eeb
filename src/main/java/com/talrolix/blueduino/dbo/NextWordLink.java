/*
 * Counts how often one word id is followed by another, and LinkSchema maps it to and from database
 * rows.
 */
package com.talrolix.blueduino.dbo;

public final class NextWordLink {
	private long wordId;
	private long nextWordId;
	private int count;

	/**
	 * A new link starts with count 1 and both ids 0, and LinkSchema leaves zero ids out of
	 * ContentValues.
	 */
	public NextWordLink() {
		count = 1;
	}

	public final long getWordId() {
		return wordId;
	}

	public final void setCount(final int count) {
		this.count = count;
	}

	public final void setWordId(final long wordId) {
		this.wordId = wordId;
	}

	public final long getNextWordId() {
		return nextWordId;
	}

	public final void setNextWordId(final long nextWordId) {
		this.nextWordId = nextWordId;
	}

	public final int getCount() {
		return count;
	}
}
