package com.talrolix.lib.emoji;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for providing the complete list of converted emojis. You can supply a complete charmap
 * by making the loadMappings()-call.
 */
public final class CharMapRegistry {
	/**
	 * singleton instance.
	 */
	private static final CharMapRegistry	instance	= new CharMapRegistry();

	/**
	 * maps emoticon char codes to resource ids.
	 */
	private final Map						resourceIdsByChar;

	/**
	 * returns the single instance of the registry.
	 * 
	 * @return instance of CharmapRegistry
	 */
	public static CharMapRegistry getInstance() {
		return instance;
	}

	/**
	 * creates instance.
	 */
	private CharMapRegistry() {
		resourceIdsByChar = new HashMap();
	}

	/**
	 * sets up mappings via loading the R-file reflectively. This may take some time.
	 * 
	 * @param p_context
	 *            used for resource handling
	 * @return registry
	 */
	public final CharMapRegistry loadMappings(final Context p_context) {
		// do not create it twice !!
		synchronized (resourceIdsByChar) {
			// A non-empty map means an earlier call already loaded it, so repeated calls cost
			// nothing.
			if (!resourceIdsByChar.isEmpty()) {
				return instance;
			} else {
				// init with full char map
				final long t0 = System.currentTimeMillis();
				final Class resourceClass = EmojiResources.class;
				final Field[] fields = resourceClass.getDeclaredFields();
				for (Field field : fields) {
					int resId;
					try {
						// Fields that cannot be read as a static int are skipped rather than
						// aborting the whole scan.
						resId = field.getInt(null);
					} catch (Exception e) {
						// ignore
						continue;
					}

					final String resourceEntryName = p_context.getResources().getResourceEntryName(resId);
					// Only entries named "utf_" plus a hex code point are mapped, e.g. "utf_1f600"
					// maps to the one code point 0x1F600.
					if (resourceEntryName != null && resourceEntryName.startsWith("utf_")) {
						// chop utf_ away
						final String hex = resourceEntryName.substring(4);
						// Names with a further underscore, such as sequences of several code
						// points, are left unmapped.
						if (!hex.contains("_")) {
							// toChars yields a surrogate pair for code points above 0xFFFF, so
							// keys may be two chars long.
							final char[] chars = Character.toChars(Integer.parseInt(hex, 16));
							resourceIdsByChar.put(new String(chars), resId);
						}
					}
				}
				Log.d("utf", "map setup took " + (System.currentTimeMillis() - t0) + "ms");
				return instance;
			}
		}
	}

	/**
	 * gets the resource id of an emoticon from its char sequence.
	 * 
	 * @param p_char
	 *            emoticon char sequence
	 * @return mapped resource id
	 */
	public final int getResourceId(final String p_char) {
		if (p_char == null) {
			return 0;
		} else {
			// Reads share the lock with loadMappings, so a lookup never sees a half-filled map.
			synchronized (resourceIdsByChar) {
				final Integer resourceId = (Integer) resourceIdsByChar.get(p_char);
				// Zero stands for "no resource", both for null input and for unknown chars.
				return resourceId == null ? 0 : resourceId.intValue();
			}
		}
	}
}
