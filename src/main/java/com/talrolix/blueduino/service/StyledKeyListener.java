/*
 * Commits each selected candidate through the input method in the STYLED input mode, whereas the
 * suggestion listener hands picks to onSuggestionPicked.
 */
package com.talrolix.blueduino.service;

import com.talrolix.blueduino.b.ConfigEntry;
import com.talrolix.blueduino.ui.CandidateSelectedListener;

final class StyledKeyListener implements CandidateSelectedListener {

    final SmartKeysInputMethod inputMethod;

    StyledKeyListener(SmartKeysInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    @Override
    public final void onCandidateSelected(ConfigEntry configEntry) {
        inputMethod.commitCandidateWithMode(configEntry, InputMode.STYLED);
    }
}
