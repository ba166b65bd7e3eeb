/*
 * Receives the text, key codes, commits, key events and composing word that the suggestion engine
 * emits.
 */
package com.talrolix.blueduino.suggestion;

import android.view.KeyEvent;

public interface InputSink {
    void onText(String s);
    void onKeyCode(int keyCode);
    void commit();
    void onKeyEvent(KeyEvent keyEvent);
    void onComposing(String composingWord, int offset);
}
