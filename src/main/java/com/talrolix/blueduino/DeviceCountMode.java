/*
 * Two int mode codes, ALL_DEVICES as 1 and ALPHABETIC_KEYBOARDS as 2, used in place of an enum.
 */
package com.talrolix.blueduino;

public final class DeviceCountMode {

	// Enum-like int constants
    protected DeviceCountMode() {
    }

    public static final int ALL_DEVICES   = 1;
    public static final int ALPHABETIC_KEYBOARDS = 2;

    private static final int[] MODE_VALUES = {ALL_DEVICES, ALPHABETIC_KEYBOARDS};

}
