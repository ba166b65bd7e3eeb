/*
 * Mutable holder for a document's id, title, summary and date, which can also be handed out as a
 * ConfigEntry. The title is available both through getDocumentTitle and through the ConfigEntry
 * title.
 */
package com.talrolix.blueduino.dbo;

import java.util.Date;

import com.talrolix.blueduino.b.ConfigEntry;

public final class Document implements ConfigEntry {
	private long id;
	private String title;
	private String summary;
	private Date date;

	public final long getId() {
		return id;
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final void setDate(final Date date) {
		this.date = date;
	}

	public final String getDocumentTitle() {
		return title;
	}

	public final void setSummary(final String summary) {
		this.summary = summary;
	}

	public final String getDocumentSummary() {
		return summary;
	}

	public final Date getDate() {
		return date;
	}

	/**
	 * Returns the same field as getDocumentTitle.
	 */
	@Override
	public final String getTitle() {
		return title;
	}

	/**
	 * The ConfigEntry view reports null, null and 0 for summary, key and count whatever the fields
	 * hold, so the stored summary can only be read through getDocumentSummary.
	 */
	@Override
	public final String getSummary() {
		return null;
	}

	@Override
	public final String getKey() {
		return null;
	}

	@Override
	public final int getCount() {
		return 0;
	}
}
