/*
 * Models a typed record as a map from attribute name to Attribute. It is filled from ContentValues
 * or one Attribute at a time, and it is turned back into ContentValues.
 */
package com.talrolix.blueduino.store;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Entity extends Item {
	/**
	 * TreeMap keeps attributes sorted by name, so getAttributes, toContentValues and equals all
	 * iterate in name order.
	 */
	private Map attributes = new TreeMap();
	private String type;
	
	public final Attribute getAttribute(String name) {
		return (Attribute) attributes.get(name);
	}

	public final Collection getAttributes() {
		return Collections.unmodifiableCollection(attributes.values());
	}

	/**
	 * Each key becomes a new Attribute; a key that is already present replaces the earlier
	 * attribute of that name.
	 */
	public final void putAllAttributes(ContentValues cv) {
		Set keys = cv.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String key = (String) i.next();
			Object value = cv.get(key);
			
			Attribute att = new Attribute();
			att.setName(key);
			att.setValue(value);
			
			attributes.put(key, att);
		}
	}

	public final void addAttribute(Attribute attribute) {
		// Null attributes and nameless attributes are ignored, because the name is the map key.
		if (attribute == null)
			return;
		
		String name = attribute.getName();
		if (name == null)
			return;
		
		attributes.put(name, attribute);
	}

	public final ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		for (Iterator entries = attributes.values().iterator(); entries.hasNext();) {
			Attribute attribute = (Attribute) entries.next();
			Object value = attribute.getValue();
			// Only null or String values are copied into the result. An attribute with any other
			// value type is left out, so a value such as an Integer 5 is dropped.
			if (value == null || value instanceof String) {
				String val = (String) attribute.getValue();
				cv.put(attribute.getName(), val);
			}
			else {
				StringBuilder sb = new StringBuilder();
				sb.append("Unsupported type found for value of attribute '");
				sb.append(attribute.getName()).append("'");
			}
		}
		return cv;
	}

	public final void setType(String typeName) {
		type = typeName;
	}

	public final String getType() {
		return type;
	}

	public final boolean equals(Object o) {
		boolean equal = false;
		if (o instanceof Entity) {
			Entity entity = (Entity) o;
			
			List right = new ArrayList(attributes.values());
			// Each of this entity's attributes needs an equal same-named attribute in o, and every
			// match is removed from the copy. Attributes found only in o, and the type, are not
			// compared.
			for (ListIterator left = right.listIterator(); left.hasNext();) {
				Attribute leftAtt = (Attribute) left.next();
				Attribute rightAtt = entity.getAttribute(leftAtt.getName());
				if (rightAtt == null)
					return false;
				if (!leftAtt.equals(rightAtt))
					return false;
				else
					left.remove();
			}
			equal = right.isEmpty();
		}	
		return equal;
	}

}
