/*
 * Runnable that, when run, hides the input method's candidates view; it holds no other state.
 */
package com.talrolix.blueduino.service;

final class HideCandidatesTask implements Runnable {

    final SmartKeysInputMethod inputMethod;

    HideCandidatesTask(SmartKeysInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public final void run() {
        inputMethod.setCandidatesViewShown(false);
    }
}
