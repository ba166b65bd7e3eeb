/*
 * Shortens a string for single-line display. Carriage returns are removed and line feeds become
 * spaces, then text at or above maxLength is cut and ends with two dots. ellipsizeAtWord, when
 * set, cuts back to the last space.
 */
package com.talrolix.blueduino.text2;

public final class Ellipsizer {

    private final int maxLength;
    private boolean ellipsizeAtWord = false;

    private Ellipsizer(final int maxLength) {
        this.maxLength = maxLength;
    }

    public final static Ellipsizer create(final int maxLength) {
        return new Ellipsizer(maxLength);
    }

    /**
     * null comes back as null. Example with maxLength 6: "abcd ef" is cut to its first 5 chars,
     * "abcd ", loses the trailing space and becomes "abcd..". "abcdef" becomes "abcde..", which is
     * longer than maxLength.
     */
    public final String ellipsize(final String clip) {
        String result = clip;
        if (result != null) {
            result = clip.replace("\r", "");
            result = result.replace("\n", " ");
            // maxLength must be at least 1, or substring is called with end -1 and throws.
            if (result.length() >= this.maxLength) {
                result = result.substring(0, this.maxLength - 1);
                if (this.ellipsizeAtWord) {
                    final int lastSpace = result.lastIndexOf(' ');
                    if (lastSpace >= 0) {
                        result = result.substring(0, lastSpace);
                    }
                }
                if (result.endsWith(" ")) {
                    result = result.substring(0, result.length() - 1);
                }
                result += "..";
            }
        }
        return result;
    }
}
