/*
 * Collects the keys nearest by distance and spells a KeySequence from their characters.
 */
package com.talrolix.blueduino.predict;

/**
 * candidate input for certain key sequences.
 */
public final class CandidateWord {

	private NearestKey[] slots = new NearestKey[4];

	public final KeySequence buildWord() {
		final StringBuilder sb = new StringBuilder(slots.length);
		for (NearestKey key : slots) {
			if (key == null) {
				break;
			}
			final Character chr = key.getKey().getCharacter();
			if (chr != null) {
				sb.append(chr.charValue());
			}
		}
		return new KeySequence(sb.toString());
	}

	public final void insertCandidate(NearestKey candidate) {
		// Only slots 0 to 2 are filled, in ascending distance: 1, 3, 5 plus 2 gives 1, 2, 3, and a
		// candidate no closer than all three is dropped.
		for (int i = 0; i < 3; i++) {
			final NearestKey current = slots[i];
			if (current == null) {
				slots[i] = candidate;
				break;
			} else {
				if (candidate.getDistance() < current.getDistance()) {
					for (int j = 1; j >= i; j--) {
						slots[j + 1] = slots[j];
					}
					slots[i] = candidate;
					break;
				}
			}
		}

	}

}
