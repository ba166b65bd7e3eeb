/*
 * Records the single character removed from the end of the word in the latest edit.
 */
package com.talrolix.blueduino.suggestion;

final class RemovedCharAnchor extends CharAnchor {
    public char character;

    public RemovedCharAnchor(char ch) {
        character = ch;
    }
}
