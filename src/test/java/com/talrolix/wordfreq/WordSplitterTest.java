/*
 * Checks that a Latin Extended vowel such as ā ends a syllable as a plain vowel does: "katāna"
 * splits into ka, tā, na.
 */
package com.talrolix.wordfreq;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class WordSplitterTest {

	@Test
	public void latinExtendedVowelsEndASyllable() {
		assertEquals(Arrays.asList("ka", "t\u0101", "na"), new WordSplitter(new Language(Locale.ENGLISH)).split("kat\u0101na"));
	}
}
