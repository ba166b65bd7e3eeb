/*
 * Carries one input event to SuggestionEngine.onInput, which looks at the character first, then
 * the text, then the key event. Mode starts as TEXT, and only KEYCODE skips the vibration and key
 * sound. WordState uses the mapping's characters to widen queries and filters, and the hardware
 * flag makes digit characters go out as key codes.
 */
package com.talrolix.blueduino.suggestion;

import android.view.KeyEvent;

import com.talrolix.blueduino.predict.KeySequence;

public final class KeyInput {
    private KeyEvent keyEvent;
    private int mode;
    private KeySequence mapping;
    private Character character;
    private String text;
    private boolean hardware;

    public KeyInput() {
        mode = KeyMode.TEXT;
    }

    final public KeyEvent getKeyEvent() {
        return this.keyEvent;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setKeyEvent(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    public void setMapping(KeySequence keySequence) {
        this.mapping = keySequence;
    }

    public void setCharacter(Character character) {
        this.character = character;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setHardware(boolean isHardware) {
        this.hardware = isHardware;
    }

    public Character getCharacter() {
        return this.character;
    }

    public KeySequence getMapping() {
        return this.mapping;
    }

    public String getText() {
        return this.text;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isHardware() {
        return this.hardware;
    }
}
