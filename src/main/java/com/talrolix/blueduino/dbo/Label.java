/*
 * Key/value pair that also carries a time and a note, though only the key and value can be read
 * back.
 */
package com.talrolix.blueduino.dbo;

public final class Label {
	private String key;
	private String value;
	private long time;
	private String note;

	public final String getKey() {
		return key;
	}

	public final void setTime(final long time) {
		this.time = time;
	}

	public final void setKey(final String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	public final void setNote(final String note) {
		this.note = note;
	}

	@Override
	public final String toString() {
		// Joins key and value with a space; an unset value prints as "null", giving for example "k
		// null".
		return key + " " + value;
	}
}
