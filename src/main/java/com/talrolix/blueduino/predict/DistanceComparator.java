/*
 * Orders NearestKey objects by ascending distance using Float.compare; any other type throws
 * ClassCastException.
 */
package com.talrolix.blueduino.predict;

import java.util.Comparator;

final class DistanceComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		final NearestKey e1 = (NearestKey) o1;
		final NearestKey e2 = (NearestKey) o2;
		return Float.compare(e1.distance, e2.distance);
	}
}
