/*
 * Holds the two int constants PRESSED and RELEASED; the private constructor prevents instances.
 */
package com.talrolix.blueduino.ui;

final class RepeatMode {
    private RepeatMode() {}

	public static final int PRESSED = 1;
	public static final int RELEASED = 2;
}
