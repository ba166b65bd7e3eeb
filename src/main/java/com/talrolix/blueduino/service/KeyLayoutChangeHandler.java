/*
 * Turns each key layout change into a call that applies candidate flags, passing the new layout
 * value on unchanged.
 */
package com.talrolix.blueduino.service;

import com.talrolix.blueduino.ui.KeyLayoutChangeListener;

final class KeyLayoutChangeHandler implements KeyLayoutChangeListener {

    final SmartKeysInputMethod inputMethod;

    KeyLayoutChangeHandler(SmartKeysInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public final void onKeyLayoutChanged(int keyLayout) {
        inputMethod.applyCandidateFlags(keyLayout);
    }
}
