package com.talrolix.blueduino.dbo;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests, while each test has its own data directory: this
 * gives a test the state of a new app process, with no open key database and the spelling index
 * not yet built.
 */
public final class NewProcess {

	public static void start() throws Exception {
		final Field instance = KeyLayoutDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The open database is closed before the reference is dropped, so its connection does not
		// outlive the test.
		if (instance.get(null) != null) {
			((KeyLayoutDatabase) instance.get(null)).close();
		}
		instance.set(null, null);
		final Field ready = SpellfixDatabase.class.getDeclaredField("spellfixReady");
		ready.setAccessible(true);
		// With the flag cleared, the next use builds the spelling index again in the new data
		// directory.
		ready.setBoolean(null, false);
	}
}
