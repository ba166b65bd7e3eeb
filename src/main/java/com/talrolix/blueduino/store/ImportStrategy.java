package com.talrolix.blueduino.store;

/**
 * Strategies of ListDiffer.diff: which bucket takes the items found on one side only.
 */
public final class ImportStrategy {
	/**
	 * SKIP_EXISTING is an alias of REMOVED_ONLY, so both take the same path in diff.
	 */
	public static final int ADDED_ONLY = 1;
	public static final int REMOVED_ONLY = 2;
	public static final int BOTH = 3;
	/** Imported items without an existing match end up in getRemoved().getAdded(). */
	public static final int SKIP_EXISTING = REMOVED_ONLY;

	private ImportStrategy() {
	}
}
