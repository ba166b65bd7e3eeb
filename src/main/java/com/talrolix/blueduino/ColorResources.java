package com.talrolix.blueduino;

/** Colour resource ids. */
public final class ColorResources {
    /**
     * Colour IDs use type byte 0x07: 2131165184 is 0x7F070000. They are passed to a colour lookup.
     */
    public static final int selected_keylayout= 2131165184;
}
