package com.talrolix.blueduino.ui.edit;

/**
 * What the accessibility service asks the suggestion panel to offer; the panel shows the same values
 * under the names of Mode. 0 is none.
 */
public final class SuggestionMode {
	/**
	 * Values stay distinct except TOOLS_EXPANDED, which shares 3 with TEXT_TOOLS, so one switch
	 * cannot list both.
	 */
	public static final int SINGLE_MATCH = 1;
	public static final int MULTIPLE_MATCHES = 2;
	public static final int TEXT_TOOLS = 3;
	public static final int UNDO = 4;
	/** The text tools are open: they are not shown again. */
	public static final int TOOLS_EXPANDED = TEXT_TOOLS;

	private SuggestionMode() {
	}
}
