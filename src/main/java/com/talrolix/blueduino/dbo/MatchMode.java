package com.talrolix.blueduino.dbo;

/**
 * Locale modes of the shortcut selection that QueryBuilder builds. LOCALE_SELECT gives a full SELECT
 * for rawQuery, the other modes a WHERE clause.
 */
public final class MatchMode {
	/**
	 * ALL and SHORTCUT are aliases, so one switch cannot have case labels for both an alias and
	 * its target.
	 */
	public static final int COUNTRY_AND_LANGUAGE = 1;
	public static final int LANGUAGE = 2;
	public static final int LANGUAGE_OR_NONE = 3;
	public static final int LOCALE_SELECT = 4;
	public static final int NO_KEY_CODE = 5;
	public static final int UNLOCALIZED = 6;
	/** Every shortcut of the locale and the unlocalized ones, as a full SELECT. */
	public static final int ALL = LOCALE_SELECT;
	/** Shortcuts of the language and the unlocalized ones, as a WHERE clause. */
	public static final int SHORTCUT = LANGUAGE_OR_NONE;

	private MatchMode() {
	}
}
