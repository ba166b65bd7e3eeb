package com.talrolix.blueduino.dbo;

import android.annotation.SuppressLint;

import java.util.HashMap;

/** Map whose values are looked up by the lower-cased key.
 */
public final class CaseInsensitiveMap extends HashMap<String, Integer> {
	@SuppressLint("DefaultLocale")
	public final Integer getIgnoreCase(String key) {
		// A null key yields null, the same result as a missing key.
		if (key == null) {
			return null;
		}
		// The default locale is used for lowering, as the annotation permits.
		return super.get(key.toLowerCase());
	}
}
