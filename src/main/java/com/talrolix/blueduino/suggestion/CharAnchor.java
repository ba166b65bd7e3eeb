/*
 * Base for the one-character edit markers; keyInput holds the input that caused the edit.
 */
package com.talrolix.blueduino.suggestion;

class CharAnchor {
    public KeyInput keyInput;
}
