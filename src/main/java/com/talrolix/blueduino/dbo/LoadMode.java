package com.talrolix.blueduino.dbo;

/**
 * Various modes to load an keyboard layout into the database.
 */
public final class LoadMode {
	/** Append the mappings to the layout. */
	public static final int APPEND = 1;
	/** Replace any existing mapping with the same key code in the database. */
	public static final int REPLACE = 2;
	/**
	 * Lists every valid mode value.
	 */
	private static final int[] VALUES = {APPEND, REPLACE};

	/**
	 * Only holds constants; no instance is needed.
	 */
	protected LoadMode() {
	}
}
