/*
 * Holds the two int constants SINGLE and DOUBLE; the private constructor prevents instances.
 */
package com.talrolix.blueduino.ui;

public final class ShiftMode {
    private ShiftMode() {}

    public static final int SINGLE = 1;
    public static final int DOUBLE = 2;
}
