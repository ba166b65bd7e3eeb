/*
 * Rebuilds ReadRequest objects from a Parcel for Android's parcel mechanism and makes typed arrays
 * of them.
 */
package com.talrolix.lib.audio.read;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ReadRequests.
 */
public final class ReadRequestCreator implements Parcelable.Creator {
	/**
	 * required by android.
	 */
	@Override
	public final Object createFromParcel(final Parcel in) {
		ReadRequest request = new ReadRequest();
		// The request starts empty and readFromParcel fills it from the parcel's current read
		// position.
		request.readFromParcel(in);
		return request;
	}

	/**
	 * required by android.
	 */
	@Override
	public final Object[] newArray(final int size) {
		return new ReadRequest[size];
	}
}
