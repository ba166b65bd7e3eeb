/*
 * Mutable profile record with id, timestamp, name, description and an extra string. Nothing is
 * derived or checked: each value comes back exactly as it was set, and unset fields read as 0 or
 * null.
 */
package com.talrolix.blueduino.dbo;

public final class Profile {
	private long id;
	private long timestamp;
	private String name;
	private String description;
	private String extra;

	public final long getId() {
		return id;
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	public final void setExtra(final String extra) {
		this.extra = extra;
	}

	public final String getExtra() {
		return extra;
	}

	public final long getTimestamp() {
		return timestamp;
	}
}
