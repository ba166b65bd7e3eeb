/*
 * Rebuilds a Syllable from a parcel by filling a new instance through readFromParcel, and creates
 * arrays of the requested size.
 */
package com.talrolix.blueduino.dbo;

import android.os.Parcel;
import android.os.Parcelable;

final class SyllableCreator implements Parcelable.Creator {
	@Override
	public Syllable createFromParcel(Parcel in) {
		Syllable rv = new Syllable();
		rv.readFromParcel(in);
		return rv;
	}

	@Override
	public Syllable[] newArray(int size) {
		return new Syllable[size];
	}
}
