package com.talrolix.blueduino.dbo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A syllable followed by another, with how often the pair occurs (a row of the syllable bigram
 * table).
 */
public class SyllableNext implements Parcelable {

	private long id;
	private long syllableId;
	private long nextSyllableId;
	private int frequency;

	public SyllableNext() {

	}

	/**
	 * Fields are read in the order writeToParcel writes them.
	 */
	public final void readFromParcel(Parcel parcel) {
		id = parcel.readLong();
		syllableId = parcel.readLong();
		nextSyllableId = parcel.readLong();
		frequency = parcel.readInt();
	}

	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order and types must match readFromParcel: three longs, then one int.
		dest.writeLong(id);
		dest.writeLong(syllableId);
		dest.writeLong(nextSyllableId);
		dest.writeInt(frequency);
	}

	public static final Parcelable.Creator CREATOR = new SyllableNextCreator();
}
