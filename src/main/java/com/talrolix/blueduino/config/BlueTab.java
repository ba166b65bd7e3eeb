package com.talrolix.blueduino.config;

/**
 * The tabs of the keyboard's blue tab. The id is the value kept in the preferences; the code (1..15)
 * is the low nibble of the blue layout code 0x2X.
 */
public enum BlueTab {
	/**
	 * Codes must stay unique, since fromCode returns the first match. Ids are stored, so renaming
	 * one orphans saved values.
	 */
	RT_TAB_PICKER("operations", 1),
	RT_TAB_CLIPBOARD("clipboard", 2),
	RT_TAB_FAVORITES("favorites", 3),
	RT_TAB_PASSWD("passwd", 4),
	RT_TAB_FILTER_AH("filterAH", 5),
	RT_TAB_FILTER_IP("filterIP", 6),
	RT_TAB_FILTER_QZ("filterQZ", 7);

	private static final BlueTabMap TABS = new BlueTabMap();

	static {
		for (final BlueTab tab : values()) {
			// Enum constants are built before static fields, so TABS can only be filled here,
			// after both exist.
			TABS.add(tab);
		}
	}

	private final String id;
	private final int code;

	BlueTab(final String id, final int code) {
		this.id = id;
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public int getLayoutCode() {
		return code;
	}

	public static BlueTab fromId(final String id) {
		return (BlueTab) TABS.get(id);
	}

	public static BlueTab fromCode(final int code) {
		for (final BlueTab tab : values()) {
			if (tab.code == code) {
				return tab;
			}
		}
		// An unknown code, such as 0 or 8, gives null.
		return null;
	}
}
