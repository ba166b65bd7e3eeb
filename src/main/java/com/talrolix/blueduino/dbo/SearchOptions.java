/*
 * Mutable shortcut entry holding a label, an action with a parameter, an optional key code with
 * meta state, a flag word and an optional country and language. Bit 0x100 of the flags marks the
 * entry as pinned. As a ConfigEntry it reports the label as its title and the action as its
 * summary.
 */
package com.talrolix.blueduino.dbo;

import java.util.Locale;

import com.talrolix.blueduino.b.ConfigEntry;

/**
 * Enabled by default. getCount returns the raw flags and getKey returns the param.
 */
public class SearchOptions implements ConfigEntry {
	private long id;
	private String label;
	private String action;
	private String param;
	private String note;
	private boolean enabled;
	/**
	 * Boxed so that the absence of a key code can be stored as null.
	 */
	private Integer keyCode;
	private int metaState;
	private int flags;
	private String country;
	private String language;

	public SearchOptions() {
		enabled = true;
	}

	/**
	 * A null locale leaves country and language null; otherwise they take the locale's values,
	 * which may be empty strings.
	 */
	public SearchOptions(final Locale locale) {
		enabled = true;
		if (locale != null) {
			country = locale.getCountry();
			language = locale.getLanguage();
		}
	}

	public final void setMetaState(final int metaState) {
		this.metaState = metaState;
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final void setKeyCode(final Integer keyCode) {
		this.keyCode = keyCode;
	}

	public final void setCountry(final String country) {
		this.country = country;
	}

	/**
	 * Sets or clears only bit 0x100 and leaves the other bits alone; for example, flags 0x3 become
	 * 0x103 when pinned and 0x3 again when unpinned.
	 */
	public final void setPinned(final boolean pinned) {
		if (pinned) {
			flags |= 0x100;
		} else {
			flags &= 0xFFFFFEFF;
		}
	}

	public final boolean isPinned() {
		return (flags & 0x100) != 0x0;
	}

	/**
	 * Replaces every bit at once, including the pinned bit.
	 */
	public final void setFlags(final int flags) {
		this.flags = flags;
	}

	public final void setLanguage(final String language) {
		this.language = language;
	}

	public final void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * True for any non-null action, even an empty string.
	 */
	public final boolean hasAction() {
		return action != null;
	}

	public final String getCountry() {
		return country;
	}

	public final void setAction(final String action) {
		this.action = action;
	}

	public final String getLanguage() {
		return language;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	@Override
	public final String getTitle() {
		return label;
	}

	public final void setParam(final String param) {
		this.param = param;
	}

	@Override
	public final String getSummary() {
		return action;
	}

	public final void setNote(final String note) {
		this.note = note;
	}

	@Override
	public final String getKey() {
		return param;
	}

	@Override
	public final int getCount() {
		return flags;
	}

	public final long getId() {
		return id;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getMetaState() {
		return metaState;
	}

	public final Integer getKeyCode() {
		return keyCode;
	}

	public final String getNote() {
		return note;
	}
}
