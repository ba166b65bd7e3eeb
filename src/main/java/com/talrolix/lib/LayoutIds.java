package com.talrolix.lib;

/**
 * Layout resource ids of the library.
 */
public final class LayoutIds {
	/**
	 * Plain int constants.
	 */
	public static final int	main	= 2130903077;
	public static final int infodlg = 2130903069;
}
