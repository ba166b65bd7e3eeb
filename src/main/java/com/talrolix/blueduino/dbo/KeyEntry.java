/*
 * Mutable key mapping record holding an id, key code, time, mode and flags, plus a text whose
 * first three characters give the plain, shift/caps and alt output of the key.
 */
package com.talrolix.blueduino.dbo;

import android.view.KeyEvent;

public final class KeyEntry {
	private long id;
	private int code;
	private long time;
	private int mode;
	private String text;
	private int flags;

	/**
	 * Mode defaults to 1, while id, code, time and flags start at 0 and text at null.
	 */
	public KeyEntry() {
		mode = 1;
	}

	/**
	 * Copies every field of the given entry, so the mode of 1 set first is overwritten by the
	 * source's mode.
	 */
	public KeyEntry(final KeyEntry keyEntry) {
		mode = 1;
		id = keyEntry.id;
		code = keyEntry.code;
		flags = keyEntry.flags;
		text = keyEntry.text;
		mode = keyEntry.mode;
		time = keyEntry.time;
	}

	/**
	 * Uses the entry's own flags as the modifier state, so flags of 0 select the first character
	 * of the text.
	 */
	public final char getPrimaryChar() {
		return this.charForState(flags);
	}

	// picks the character of the text that belongs to the given modifier state
	public final char charForState(final int state) {
		char charAt = '\0';
		if ((this.text != null) && !this.text.isEmpty()) {
			// The checks run in order: state 0 takes char 0, then any shift or caps-lock bit takes
			// char 1, then any alt bit takes char 2, each only if the text is long enough. For
			// example, text "aA@" with shift and alt both set yields 'A', and text "a" with shift
			// yields '\0'.
			if (state == 0) {
				charAt = text.charAt(0);
			} else if (((state & (KeyEvent.META_SHIFT_MASK | KeyEvent.META_CAPS_LOCK_ON)) > 0) && text.length() >= 2) {
				charAt = text.charAt(1);
			} else if (((state & KeyEvent.META_ALT_MASK) > 0) && text.length() >= 3) {
				charAt = text.charAt(2);
			}
		}
		return charAt;
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final void setText(final String text) {
		this.text = text;
	}

	public final long getId() {
		return id;
	}

	public final void setCode(final int code) {
		this.code = code;
	}

	public final void setTime(final long time) {
		this.time = time;
	}

	public final int getCode() {
		return code;
	}

	public final void setFlags(final int flags) {
		this.flags = flags;
	}

	public final int getFlags() {
		return flags;
	}

	public final void setMode(final int mode) {
		this.mode = mode;
	}

	public final String getText() {
		return text;
	}

	public final int getMode() {
		return mode;
	}

	public final long getTime() {
		return time;
	}

	@Override
	public final String toString() {
		// Prints the code in hex and the flags in binary; for example, code 29, text "aA", flags 1
		// and mode 1 give "0x1d aA 1 1".
		return "0x" + Integer.toHexString(code) + " " + text + " " + Integer.toBinaryString(flags) + " " + mode;
	}
}
