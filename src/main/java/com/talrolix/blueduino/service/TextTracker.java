/*
 * Keeps the last text, how much its length changed, and a cursor position set by callers.
 */
package com.talrolix.blueduino.service;

public final class TextTracker {

    private String text = "";

    private byte delta;

    private int cursorPosition = 0;

    public TextTracker() {
    }

    public final byte getDelta() {
        return delta;
    }

    public final void setCursorPosition(int position) {
        this.cursorPosition = position;
    }

    /**
     * Delta is the new length minus the old, stored as a byte, so it wraps outside -128..127:
     * growing by 300 characters reads as 44.
     */
    public final void setText(String newTarget) {
        int deltaInt = newTarget.length() - text.length();
        this.delta = (byte) deltaInt;
        text = newTarget;
    }

    public final int getCursorPosition() {
        return cursorPosition;
    }
}
