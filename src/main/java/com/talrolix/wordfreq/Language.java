/*
 * Holds the per-language settings used for splitting and counting words: a code, a Locale, the
 * consonant clusters kept whole when splitting, and a lower-case flag. createLanguages builds the
 * fixed set of languages keyed by code, and the shared vowel tables feed WordSplitter.isVowel.
 */
package com.talrolix.wordfreq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Language
{
	private static final char[] VOWELS;
	private static final char[] DIACRITICS;

	static
	{
		VOWELS = new char[] { 'a', 'e', 'i', 'o', 'u' };
		// Extra characters, starting with 'y', that isVowel also treats as vowels.
		DIACRITICS = new char[] 
					 {
						'y', '\u00e0', '\u00e1', '\u00e2', '\u00e3', '\u00e4', '\u00e5', '\u00e6',
						'\u00e8', '\u00e9', '\u00ea', '\u00eb', '\u00ec', '\u00ed', '\u00ee', '\u00ef', 
						'\u00f2', '\u00f3', '\u00f4', '\u00f5', '\u00f6', '\u00f8', '\u00f9', '\u00fa', 
						'\u00fb', '\u00fc', '\u00fd', '\u00ff', '\u0101', '\u0103', '\u0105', '\u0113', 
						'\u0115', '\u0117', '\u0119', '\u011b', '\u0129', '\u012b', '\u012d', '\u012f', 
						'\u014d', '\u014f', '\u0151', '\u0153', '\u0169', '\u016b', '\u016d', '\u016f', 
						'\u0171', '\u0173', '\u0177', '\u01ce', '\u01d0', '\u01d2', '\u01d4', '\u01d6', 
						'\u01d8', '\u01da', '\u01fd', '\u01ff', 
					 };
	}

	private String code;
	private Locale locale;
	/**
	 * WordSplitter.split checks these in list order and cuts out the first cluster the buffer ends
	 * with.
	 */
	private final List clusters; // list<string>
	private boolean lowerCase;

	/**
	 * Leaves code and locale null; only the clusters list is ready.
	 */
	public Language()
	{
		this.clusters = new ArrayList();
	}

	private Language(String language, Locale locale)
	{
		this();
		this.code = language;
		this.locale = locale;
		this.lowerCase = false;
	}

	public Language(Locale locale)
	{
		// The code comes from the locale, so Locale.ENGLISH yields "en".
		this(locale.getLanguage(), locale);
	}

	/**
	 * Returns a TreeMap with the three codes de, en and bl; bl shares the English locale but has
	 * its own code and cluster list.
	 */
	public static Map createLanguages()
	{
		@SuppressWarnings("hiding")
		Language lang;
		final Map languages; // map(str, Language)
		languages = new TreeMap();

		// de
		{
			languages.put("de", new Language("de", Locale.GERMAN));
		}
		// en
		{
			languages.put("en", new Language(Locale.ENGLISH));
		}

		// bl
		{
			languages.put("bl", new Language("bl", Locale.ENGLISH));
		}

		// consonant clusters kept together when splitting
		{
			lang = (Language) languages.get("de");
			// Longer clusters come before their shorter forms (schl and schr before sch, sch
			// before ch), so the longest match is cut out first.
			final String[] germanlist = new String[] { "schl", "schr", "sch", "chs", "cht", "ch", "ph", "sp", "ck", "br", "bl", "dr", "fl", "fr", "gl", "gr", "pf", "pl", "pr", "kl", "st", "tr", "xt", "zw", };
			lang.clusters.addAll(Arrays.asList(germanlist));
		}

		{
			lang = (Language) languages.get("en");
			final String[] englishlist = new String[] { "th", "ch", "wh", "pl", "tr", "dr", "sh", "ss", "tl", "ld", "lt", "cl", "fr", "cr", };
			lang.clusters.addAll(Arrays.asList(englishlist));
			lang.lowerCase = false;
		}

		{
			lang = (Language) languages.get("bl"); // bl
			final String[] boblist = new String[] { "th", "ch", "wh", "pl", "tr", "dr", "sh", "tl", "ld", "lt", "cl", "fr", "cr", };
			lang.clusters.addAll(Arrays.asList(boblist));
			lang.lowerCase = false;
		}

		return languages;
	}

	public static char[] getVowels()
	{
		return VOWELS;
	}

	public static char[] getDiacritics()
	{
		return DIACRITICS;
	}

	public final String getCode()
	{
		return this.code;
	}

	// when set, words are counted under their lower-case form
	public final boolean isLowerCase()
	{
		return this.lowerCase;
	}

	/**
	 * This is the only way to turn on lower-case counting, because every language built by
	 * createLanguages starts with it off.
	 */
	public final void useLowerCase()
	{
		this.lowerCase = true;
	}

	public final Locale getLocale()
	{
		return this.locale;
	}

	/**
	 * Returns the live list, so changes to it change how this language splits.
	 */
	public final List getClusters()
	{
		return this.clusters;
	}
}
