package com.talrolix.blueduino.ui.edit;

/**
 * The suggestion panel's modes, one per SuggestionMode value.
 */
final class Mode {
	/**
	 * Each constant equals its SuggestionMode value, so ints pass between both unchanged.
	 */
	static final int ACCEPT = SuggestionMode.SINGLE_MATCH;
	static final int CHOOSE = SuggestionMode.MULTIPLE_MATCHES;
	static final int MACRO = SuggestionMode.TEXT_TOOLS;
	static final int UNDO = SuggestionMode.UNDO;

	private Mode() {
	}
}
