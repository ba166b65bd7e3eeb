package com.talrolix.blueduino.predict;

import com.talrolix.blueduino.text2.HashSetMultiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * enables filtering potential words from users input a preceding provided
 * vocabulary and provided data mappings.
 * 
 */
public final class WordFilter {

	/**
	 * Holds a snapshot of the candidate set from before each filtering step, null before the first.
	 */
	private final List history = new ArrayList(7);
	private final Map keyMap;
	private final HashSetMultiMap[] keyModels;
	private int depth;
	private HashSet current;

	/**
	 * keyMap maps each character to the list of key groups that contain it. keyModels[i] maps the
	 * character at word position i to the words that have it there.
	 */
	public WordFilter(final Map keyMap, final HashSetMultiMap[] keyModels) {
		this.keyMap = Collections.unmodifiableMap(keyMap);
		this.keyModels = keyModels;
		depth = 0;
	}

	public final void typeChar(char key) {
		// Typing past the deepest model is ignored, and depth does not change.
		if (depth >= keyModels.length)
			return;
		// lookup all possible mapping
		final List possibles = (List) keyMap.get(Character.valueOf(key));
		// A character with no key groups still advances depth, so later characters keep matching
		// their own positions; undo steps back over it as over any other.
		if (possibles.isEmpty()) {
			// insufficient test data
			new StringBuilder("data model insufficient for '").append(key).append("'");
			history.add(current == null ? null : current.clone());
			depth++; // ignore but count
		} else {
			final KeySequence pressedKeys = (KeySequence) possibles.get(0);
			final char[] tmp = pressedKeys.getChars();
			final char[] usePossibles;
			// combine multiple possible keystrokes for input
			if (possibles.size() > 1) {
				// Merges every group containing the key. For 'w' the groups "qwa", "wes" and "was"
				// give q, w, a, e and s.
				final Set usedKeys = new HashSet();
				for (final Iterator it = possibles.iterator(); it.hasNext();) {
					final char[] chars = ((KeySequence) it.next()).getChars();
					for (final char c : chars) {
						usedKeys.add(Character.valueOf(c));
					}
				}
				usePossibles = new char[usedKeys.size()];
				int i = 0;
				for (final Iterator it = usedKeys.iterator(); it.hasNext();) {
					usePossibles[i++] = ((Character) it.next()).charValue();
				}
			} else {
				usePossibles = tmp;
			}
			// filter by this input
			filterByKeys(usePossibles);
		}
	}

	/**
	 * Narrows the candidates to words whose character at the current depth is any of keys, then
	 * moves one position deeper.
	 */
	public final void filterByKeys(char[] keys) {
		if (depth >= keyModels.length)
			return;
		// may be called with empty array
		if (keys.length == 0)
			return;
		final Character firstKey = Character.valueOf(keys[0]);
		// Cloned so that the retainAll and addAll calls do not change the model's stored set.
		final HashSet possibles = (HashSet) keyModels[depth].getValues(firstKey).clone();
		for (int i = 1; i < keys.length; i++) {
			possibles.addAll(keyModels[depth].getValues(Character.valueOf(keys[i])));
		}
		// store old value
		if (history.size() < keyModels.length) {
			// The first step stores null, the state before any filtering.
			history.add(current == null ? null : current.clone());
		}
		// apply filtering by this level
		if (current == null) {
			current = possibles;
		} else {
			// Intersects with earlier positions, so each candidate matches every position typed so
			// far.
			current.retainAll(possibles);
		}
		depth++;
	}

	/**
	 * Restores the last stored snapshot and moves one position back; returns false when nothing is
	 * stored.
	 */
	public final boolean undo() {
		if (history.isEmpty())
			return false;
		final ListIterator it = history.listIterator(history.size() - 1);
		current = (HashSet) it.next();
		it.remove();
		depth--;
		return true;
	}

	public final ArrayList getCandidates() {
		// Returns a new list each time, so callers may change it freely.
		return current == null ? new ArrayList(0) : new ArrayList(current);
	}

}
