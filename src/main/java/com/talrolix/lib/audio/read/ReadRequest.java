package com.talrolix.lib.audio.read;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text to read aloud, with the sender it came from and the keyboard layout ("CC_ll") whose
 * language it is read in.
 */
public class ReadRequest implements Parcelable {

	private String text;
	private String sender;
	/** The layout's locale string; setKeyLayout and getLocaleString share it. */
	private String keyLayout;

	/**
	 * All fields start null; writeString and readString carry null strings through the parcel
	 * unchanged.
	 */
	public ReadRequest() {

	}

	public final String getText() {
		return text;
	}

	public final void setText(final String text) {
		this.text = text;
	}

	/**
	 * There is no setter; sender is only ever set by readFromParcel.
	 */
	public final String getSender() {
		return sender;
	}

	public final void setKeyLayout(final String keyLayout) {
		this.keyLayout = keyLayout;
	}

	public final String getLocaleString() {
		return keyLayout;
	}

	/**
	 * Fields are read in the order writeToParcel writes them.
	 */
	public final void readFromParcel(final Parcel parcel) {
		text = parcel.readString();
		sender = parcel.readString();
		keyLayout = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(text);
		dest.writeString(sender);
		dest.writeString(keyLayout);
	}

	/**
	 * Android finds this field by name when unparcelling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new ReadRequestCreator();
}
