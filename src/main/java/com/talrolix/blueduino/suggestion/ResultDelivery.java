/*
 * Delivers one copied result list on the handler's thread. Locking the engine keeps the listener
 * from being swapped or cleared during the call, and with no listener the list is dropped.
 */
package com.talrolix.blueduino.suggestion;

import java.util.List;

final class ResultDelivery implements Runnable {
    final SuggestionEngine engine;
    final List results;

    ResultDelivery(SuggestionEngine suggestionEngine, List list) {
        this.engine = suggestionEngine;
        this.results = list;
    }

    @Override
    public final void run() {
        synchronized (engine) {
            if (engine.resultListener != null) engine.resultListener.onCandidatesChanged(results);
        }
    }
}
