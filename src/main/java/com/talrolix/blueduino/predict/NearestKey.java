/*
 * Tracks the closest key offered so far, together with its distance.
 */
package com.talrolix.blueduino.predict;

import com.talrolix.blueduino.ui.Key;

import java.util.Comparator;

public final class NearestKey {

	private final static Comparator BY_DISTANCE = new DistanceComparator();

	private Key key;
	float distance = Float.MAX_VALUE;

	public NearestKey() {
	}

	public NearestKey(Key key, float distance) {
		this.key = key;
		this.distance = distance;
	}

	public final Key getKey() {
		return key;
	}

	public final void offerKey(Key key, float distance) {
		// Only a strictly smaller distance wins, so a tie keeps the earlier key; starting from
		// Float.MAX_VALUE, the first smaller offer replaces the null key.
		if (distance < this.distance) {
			this.key = key;
			this.distance = distance;
		}
	}

	public final float getDistance() {
		return distance;
	}

}
