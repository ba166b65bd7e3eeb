/*
 * Mutable named item with an id, a description and a priority that starts at 1. Its name can only
 * be read back through the Labeled label.
 */
package com.talrolix.blueduino.dbo;

import com.talrolix.blueduino.b.Labeled;

public class NamedItem implements Labeled {
	private long id;
	private String name;
	private String description;
	private int priority = 1;

	public final long getId() {
		return id;
	}

	public final void setPriority(final int priority) {
		this.priority = priority;
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	@Override
	public final String getLabel() {
		return name;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	public final int getPriority() {
		return priority;
	}

	@Override
	public String toString() {
		// Joins name, description and priority with spaces; for example, before a description is
		// set it prints "home null 1".
		return name + " " + description + " " + priority;
	}
}
