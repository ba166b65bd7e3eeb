/*
 * Rebuilds a SyllableNext from a parcel by filling a new instance through readFromParcel, and
 * creates arrays of the requested size.
 */
package com.talrolix.blueduino.dbo;

import android.os.Parcel;
import android.os.Parcelable;

final class SyllableNextCreator implements Parcelable.Creator {
	@Override
	public SyllableNext createFromParcel(Parcel in) {
		SyllableNext rv = new SyllableNext();
		rv.readFromParcel(in);
		return rv;
	}

	@Override
	public SyllableNext[] newArray(int size) {
		return new SyllableNext[size];
	}
}
