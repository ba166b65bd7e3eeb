package com.talrolix.ui.layout;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.action.ConfigProvider;

/**
 * Finds the app's layouts by name among the LayoutIds.
 */
public final class LayoutResolver {
	private static final LayoutResolver INSTANCE = new LayoutResolver();

	public static LayoutResolver getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the id of the named layout, or null where there is none
	 */
	public Integer getLayoutId(final ConfigProvider provider, final String name) {
		if (name == null) {
			return null;
		}
		try {
			// getField finds only public fields of LayoutIds by exact name; getInt(null) reads the
			// field as static.
			return Integer.valueOf(LayoutIds.class.getField(name).getInt(null));
		} catch (final NoSuchFieldException e) {
			return null;
		} catch (final IllegalAccessException e) {
			return null;
		}
	}
}
