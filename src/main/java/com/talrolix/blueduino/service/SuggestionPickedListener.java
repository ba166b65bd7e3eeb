/*
 * Hands each selected candidate to the input method's onSuggestionPicked without choosing an input
 * mode, leaving that choice to the input method.
 */
package com.talrolix.blueduino.service;

import com.talrolix.blueduino.b.ConfigEntry;
import com.talrolix.blueduino.ui.CandidateSelectedListener;

final class SuggestionPickedListener implements CandidateSelectedListener {

    final SmartKeysInputMethod inputMethod;

    SuggestionPickedListener(SmartKeysInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public final void onCandidateSelected(ConfigEntry configEntry) {
        inputMethod.onSuggestionPicked(configEntry);
    }
}
