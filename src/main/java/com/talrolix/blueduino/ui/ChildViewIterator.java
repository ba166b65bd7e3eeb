/*
 * Walks a ViewGroup's children by index. nextMatching skips ahead to the next child whose class is
 * filterClass or a subclass of it, and returns null once the children run out.
 */
package com.talrolix.blueduino.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

final class ChildViewIterator implements Iterator {

	private final ViewGroup group;
	/**
	 * next and nextMatching share this index, so mixing them advances the same position.
	 */
	private int index = 0;
	private Class filterClass;

	public View nextMatching() {
		while (hasNext()) {
			View child = nextChild();
			if (filterClass.isAssignableFrom(child.getClass())) {
				return child;
			}
		}
		
		return null;
	}
	
	
	private View nextChild() {
		return group.getChildAt(index++);
	}

	public ChildViewIterator(final ViewGroup group, Class filterClass) {
		this.group = group;
		this.filterClass = filterClass;
	}

	@Override
	public boolean hasNext() {
		return index < group.getChildCount();
	}

	@Override
	public Object next() {
		return nextChild();
	}

}
