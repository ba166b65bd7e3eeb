/*
 * Integer constants for the add and remove modes, with no instance state.
 */
package com.talrolix.blueduino.store;

public final class DiffMode {
	public static final int MODE_ADD = 1;
	public static final int MODE_REMOVE = 2;

	private static final int[] MODES = {MODE_ADD, MODE_REMOVE};
	

	protected DiffMode() {}

}
