/*
 * Keeps up to six keys ordered by ascending squared distance from a touch point. Each new key is
 * inserted in place, and the farthest is dropped when a seventh arrives.
 */
package com.talrolix.blueduino.ui;

import com.talrolix.blueduino.predict.NearestKey;

import de.talrolix.seife.bfw.util.Vec2F;

import java.util.ArrayList;
import java.util.List;

public final class NearestKeys {
	/**
	 * A capacity of 7 covers the moment just before trimming back to six.
	 */
	private final List items = new ArrayList(7);
	
	public final void clear() {
		items.clear();
	}

	/**
	 * Keys are not checked for duplicates, so adding the same key twice keeps two entries.
	 */
	public final void addNearest(Key key, Vec2F keyCenter, Vec2F touchPoint) {
		final double distance = touchPoint.distanceSq(keyCenter);
		final NearestKey newItem = new NearestKey(key, (float)distance);

        // init
        if (items.isEmpty()) {
            items.add(newItem);
            return;
        }

        // try to order crescent by distances
		boolean inserted = false;
		for(int i = 0; i < items.size(); i++) {
			final NearestKey oldItem = (NearestKey)items.get(i);
			
			// The strict comparison places a new key after existing keys at the same distance; for
			// example, distances 1,4,9 plus a new 4 gives 1,4,4,9.
			if (oldItem.getDistance() > distance) {
				items.add(i, newItem);
				inserted = true;
				break;
			}
		}
		if (!inserted) {
			items.add(newItem);
		}

        // crop low the list of keys
        if(items.size() > 6){
            items.remove(items.size()-1);
        }
	}

	/**
	 * Returns the live list, so callers see later additions and clears.
	 */
	public final List getItems() {
		return items;
	}
}
