package com.talrolix.ui.resource;

import android.content.Context;

/**
 * Finds resources by name.
 */
public final class ResourceLookup {
	/**
	 * A single shared instance; the class keeps no state of its own.
	 */
	private static final ResourceLookup INSTANCE = new ResourceLookup();

	public static ResourceLookup getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the id of the named string, or null where the package has none
	 */
	public Integer getStringId(final Context context, final String packageName, final String name) {
		return getId(context, packageName, "string", name);
	}

	/**
	 * @return the id of the named resource of that type, or null where the package has none
	 */
	public Integer getId(final Context context, final String packageName, final String type, final String name) {
		// getIdentifier answers 0 for a name it cannot find, and 0 is never a valid resource id,
		// so it maps to null.
		final int id = context.getResources().getIdentifier(name, type, packageName);
		return id == 0 ? null : Integer.valueOf(id);
	}
}
