/*
 * Receives each key input; SuggestionEngine turns it into composing text and a new query.
 */
package com.talrolix.blueduino.suggestion;

public interface SuggestionListener {
    void onInput(KeyInput keyInput);
}
