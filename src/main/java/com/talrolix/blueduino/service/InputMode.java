package com.talrolix.blueduino.service;

/**
 * How a shortcut candidate was found, which decides how commitCandidateWithMode replaces the typed
 * code: by name (WORD), by key combination (KEY) or picked in the popup (SELECT, STYLED).
 */
final class InputMode {
	static final int WORD = 1;
	static final int KEY = 2;
	static final int SELECT = 3;
	/**
	 * STYLED equals SELECT, so code comparing these ints cannot tell the two apart.
	 */
	static final int STYLED = SELECT;

	private InputMode() {
	}
}
