/*
 * An input sink that also receives a suggestion picked automatically as an exact, flagged match.
 */
package com.talrolix.blueduino.suggestion;

import com.talrolix.blueduino.b.ConfigEntry;

public interface CandidateInputSink extends InputSink {
    void onSuggestionPicked(ConfigEntry item);
}
