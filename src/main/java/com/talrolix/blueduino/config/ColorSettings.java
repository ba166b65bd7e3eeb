/*
 * Holds the five ARGB color ints that AppPreferences.getColorSettings fills from preferences.
 */
package com.talrolix.blueduino.config;

public final class ColorSettings {

    public int keyColor;

    public int keyLetterColor;

    public int keyboardBackgroundColor;

    public int bluetabBackgroundColor;

    public int bluetabTextColor;
}
