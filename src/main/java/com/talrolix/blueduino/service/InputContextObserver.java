/*
 * On each content change, applies text actions to the current input connection and then refreshes
 * the candidates; the Handler built in the constructor delivers these calls on the creating
 * thread's Looper.
 */
package com.talrolix.blueduino.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.inputmethod.InputConnection;

final class InputContextObserver extends ContentObserver {

    final SmartKeysInputMethod inputMethod;

    public InputContextObserver(SmartKeysInputMethod inputMethod) {
        super(new Handler());
        this.inputMethod = inputMethod;
    }

    @Override
    public final void onChange(boolean selfChange) {
        InputConnection inputConnection = inputMethod.getCurrentInputConnection();

        // Without a connection the text actions are skipped, but the candidates are still
        // refreshed.
        if (inputConnection != null) {
            inputMethod.applyTextActions(inputConnection, "speb");
        }
        SmartKeysInputMethod.updateCandidates(inputMethod);
    }
}
