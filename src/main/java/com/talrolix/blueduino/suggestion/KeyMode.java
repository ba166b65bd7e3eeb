/*
 * Input mode constants for KeyInput; onInput checks only for KEYCODE.
 */
package com.talrolix.blueduino.suggestion;

public final class KeyMode {
    public static final int TEXT = 0x0001;
    public static final int KEYCODE = 0x0002;

    protected KeyMode() {
    }
}
