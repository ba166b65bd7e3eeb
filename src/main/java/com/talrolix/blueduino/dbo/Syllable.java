/*
 * Parcelable syllable holding onset, nucleus, coda, tone and position, written and read in one
 * fixed field order.
 */
package com.talrolix.blueduino.dbo;

import android.os.Parcel;
import android.os.Parcelable;

public class Syllable implements Parcelable {

	private String nucleus;
	private String onset;
	private String coda;
	private int tone;
	private int position;

	public Syllable() {

	}

	/**
	 * Must read in the order writeToParcel writes, which is position, onset, nucleus, tone, coda;
	 * changing one without the other shifts every later field.
	 */
	public final void readFromParcel(Parcel parcel) {
		position = parcel.readInt();
		onset = parcel.readString();
		nucleus = parcel.readString();
		tone = parcel.readInt();
		coda = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(position);
		dest.writeString(onset);
		dest.writeString(nucleus);
		dest.writeInt(tone);
		dest.writeString(coda);
	}

	public static final Parcelable.Creator CREATOR = new SyllableCreator();
}
