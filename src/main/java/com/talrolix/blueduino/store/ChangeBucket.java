/*
 * Gathers objects into three separate lists by kind of change; each add method appends in call
 * order and keeps duplicates. Only the added list is exposed, as a read-only view that also shows
 * later additions.
 */
package com.talrolix.blueduino.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects three kind of changes in separate lists: <b>added</b>, <b>removed</b> and <b>modified</b>.
 *
 */
public final class ChangeBucket {
	private final List added = new ArrayList();
	private final List removed = new ArrayList();
	private final List modified = new ArrayList();

	public final void addAdded(Object obj) {
		added.add(obj);
	}

	public final void addRemoved(Object obj) {
		removed.add(obj);
	}

	public final void addModified(Object obj) {
		modified.add(obj);
	}

	public final List getAdded() {
		return Collections.unmodifiableList(added);
	}
}
