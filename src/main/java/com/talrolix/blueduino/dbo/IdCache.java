/*
 * Memoizes an int array of ids per thread. The first getIds call on a thread asks queryIds and
 * stores the result, and later calls on that thread reuse it.
 */
package com.talrolix.blueduino.dbo;

import android.database.Cursor;

public abstract class IdCache {

	// ids resolved from a cursor, kept per thread
	private final ThreadLocal cache = new ThreadLocal();
	private final boolean cacheable = true;

	public final void setCache(int[] ids) {
		cache.set(ids);
	}

	public final boolean isCacheable() {
		return cacheable;
	}

	/**
	 * Returns null here, so unless overridden, getIds stores null and calls this again on every
	 * call.
	 */
	public int[] queryIds(Cursor cursor) {
		return null;
	}

	public final int[] getIds(Cursor cursor) {
		int[] ids = (int[]) cache.get();
		if (ids == null) {
			ids = queryIds(cursor);
			setCache(ids);
		}
		return ids;
	}
}
