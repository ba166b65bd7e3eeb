package com.talrolix.blueduino;

public final class ShortcutModes {

	// Enum-like int constants
    protected ShortcutModes() {
    }

    public static final int MODE_ONE   = 1;
    public static final int MODE_TWO = 2;

    /**
     * MODE_VALUES lists every mode constant; a new mode has to be added here as well.
     */
    private static final int[] MODE_VALUES = {MODE_ONE, MODE_TWO};

}
