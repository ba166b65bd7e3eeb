/*
 * Holds two compile-time int constants, 2131427328 and 2131427330, which differ by two.
 */
package com.talrolix.blueduino;

/** automatically generated */
public final class MiscResIds {
    public static final int edit_keys= 2131427328;
    public static final int wizard= 2131427330;
}
