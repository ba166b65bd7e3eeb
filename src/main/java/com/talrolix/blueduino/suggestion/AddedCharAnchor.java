/*
 * Records the single character appended to the word in the latest edit.
 */
package com.talrolix.blueduino.suggestion;

final class AddedCharAnchor extends CharAnchor {
    public char character;

    public AddedCharAnchor(char ch) {
        character = ch;
    }
}
