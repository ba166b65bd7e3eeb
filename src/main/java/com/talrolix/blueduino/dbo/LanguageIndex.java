/*
 * Maps en to 0 and de to 1; getIgnoreCase also finds them as "EN" or "De".
 */
package com.talrolix.blueduino.dbo;

public final class LanguageIndex {
	public static final CaseInsensitiveMap LANGUAGE_INDEX;
	static {
		LANGUAGE_INDEX = new CaseInsensitiveMap();
		LANGUAGE_INDEX.put("en", 0);
		LANGUAGE_INDEX.put("de", 1);
	}
}
