/*
 * Holds the outcome of a diff: two ChangeBucket instances, returned by reference so callers fill
 * them directly, plus a list of unchanged items.
 */
package com.talrolix.blueduino.store;

import java.util.ArrayList;
import java.util.List;

public final class DiffResult {

	private final ChangeBucket added = new ChangeBucket();
	private final ChangeBucket removed = new ChangeBucket();
	private final List unchanged = new ArrayList();

	public final ChangeBucket getAdded() {
		return added;
	}

	public final ChangeBucket getRemoved() {
		return removed;
	}

	public final void addUnchanged(Object obj) {
		unchanged.add(obj);
	}

}
