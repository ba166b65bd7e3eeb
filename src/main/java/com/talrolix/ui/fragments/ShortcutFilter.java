package com.talrolix.ui.fragments;

/**
 * Selections of the shortcut list in multi-select mode: all, none, or each one inverted.
 */
public enum ShortcutFilter {
	/**
	 * ordinal() follows declaration order, so reordering the constants changes each ordinal.
	 */
	FIRST, SECOND, THIRD
}
