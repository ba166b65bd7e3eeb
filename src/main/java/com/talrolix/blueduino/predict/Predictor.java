/*
 * Builds the data a WordFilter needs to guess words from imprecise key presses. A fixed model maps
 * each character to the three-key groups that contain it. Per-position maps, one for each
 * character position from the prefix length up to ten, map a character to the inputs whose label
 * has it there. addInput fills the position maps, and newFilter hands both structures to a new
 * WordFilter, which narrows the candidates position by position.
 */
package com.talrolix.blueduino.predict;

import com.talrolix.blueduino.dbo.Label;
import com.talrolix.blueduino.text2.HashSetMultiMap;
import com.talrolix.blueduino.text2.ListMultiMap;
import com.talrolix.blueduino.b.Labeled;

public final class Predictor {

	private final int maxLength = 10;
	private final ListMultiMap model = new ListMultiMap();
	private final HashSetMultiMap[] keyModels;
	private final String prefix;
	@SuppressWarnings("unused")
	private final Label store;
	@SuppressWarnings("unused")
	private final Marker sink;

	public Predictor(final String prefix) {
		this.prefix = prefix;
		this.store = null;
		this.sink = null;
		// One map per position after the prefix; a prefix longer than maxLength makes the size
		// negative, and construction throws.
		this.keyModels = new HashSetMultiMap[maxLength - prefix.length()];
		for (int i = 0; i < maxLength - prefix.length(); i++) {
			keyModels[i] = new HashSetMultiMap();
		}
		populateKeyMap();
	}

	/**
	 * provide mapped key map. this class has to cover all possible neighbors
	 * for all predictable keys.
	 */
	private final void populateKeyMap() {
		for (final KeySequence key : new KeySequence[] { new KeySequence("qwa"),
				new KeySequence("wes"), new KeySequence("erd"), new KeySequence("rtf"),
				new KeySequence("tzg"), new KeySequence("zuh"), new KeySequence("uij"),
				new KeySequence("iok"), new KeySequence("opl"), new KeySequence("püö"),
				new KeySequence("asy"), new KeySequence("sdx"), new KeySequence("dfc"),
				new KeySequence("fgv"), new KeySequence("ghb"), new KeySequence("hjn"),
				new KeySequence("jkm"), new KeySequence("kl,"), new KeySequence("lö."),
				new KeySequence("öä-"), new KeySequence("was"), new KeySequence("esd"),
				new KeySequence("rdf"), new KeySequence("tfg"), new KeySequence("zgh"),
				new KeySequence("uhj"), new KeySequence("ijk"), new KeySequence("okl"),
				new KeySequence("plö"), new KeySequence("üöä"), new KeySequence("+ä#"),
				new KeySequence("syx"), new KeySequence("dxc"), new KeySequence("fcv"),
				new KeySequence("gvb"), new KeySequence("hbn"), new KeySequence("jnm"),
				new KeySequence("km,"), new KeySequence("l,."), new KeySequence("ö.-"), }) {
			// Each group is stored under every one of its characters: "qwa" goes under 'q', 'w'
			// and 'a', and 'w' also gets "wes" and "was".
			for (final char c : key.getChars()) {
				model.addValue(Character.valueOf(c), key);
			}
		}
	}

	public final WordFilter newFilter() {
		// The filter receives these same structures rather than copies, so inputs added later are
		// seen by filters already made.
		return new WordFilter(model, keyModels);
	}

	public final void addInput(Labeled input) {
		final String inStr = input.getLabel();
		// Characters before the prefix length and from index ten onward are skipped; with prefix
		// "ab", label "abcde" puts 'c' in map 0, 'd' in map 1 and 'e' in map 2.
		for (int i = prefix.length(); i < inStr.length() && i < maxLength; i++) {
			final Character chr = Character.valueOf(inStr.charAt(i));
			keyModels[i - prefix.length()].addValue(chr, input);
		}
	}
}
