/*
 * Forwards candidate lists from the UI listener to the input method's key view.
 */
package com.talrolix.blueduino.service;

import com.talrolix.blueduino.ui.CandidatesListener;

import java.util.List;

final class CandidatesUpdater implements CandidatesListener {

    final SmartKeysInputMethod inputMethod;

    CandidatesUpdater(SmartKeysInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public final void onCandidatesChanged(List list) {
        // Skipped when no key view exists or the list is empty, so an empty update leaves the
        // previous candidates in place.
        if (inputMethod.keyView != null && !list.isEmpty()) {
            inputMethod.keyView.setCandidates(list);
        }
    }
}
