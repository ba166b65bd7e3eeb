/*
 * A named value held by an Entity. Two attributes are equal when their names, value classes and
 * values match, and two null values count as equal. The getters and setters only read and write
 * plain fields.
 */
package com.talrolix.blueduino.store;

public final class Attribute extends Item {

	private String name;
	private Object value;
	private Class valueClass;
	
	public final String getName() {
		return name;
	}

	public final Object getValue() {
		return value;
	}

	public final boolean equals(Object obj) {
		boolean equal = false;

		if (obj instanceof Attribute) {
			boolean classEq = false;
			Attribute r = (Attribute) obj;
			boolean nameEq = name.equals(r.name);
			if (valueClass == null)
				classEq = r.valueClass == null;
			else
				classEq = valueClass.equals(r.valueClass);

			if (nameEq && classEq) {
				Object rValue = r.value;
				if (value == null) {
					equal = (rValue == null);
				} else {
					equal = value.equals(rValue);
				}
			}
		}

		return equal;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public final int hashCode() {
		// Hashing by name alone stays consistent with equals, because attributes that are equal
		// always share a name.
		return name.hashCode();
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setValue(Object value) {
		this.value = value;
	}
	
}
