/*
 * Gives each thread its own result list, created empty on first get, so the worker thread reuses
 * one list across tasks.
 */
package com.talrolix.blueduino.suggestion;

import java.util.ArrayList;

final class ResultHolder extends ThreadLocal {
    final SuggestionEngine engine;

    ResultHolder(SuggestionEngine suggestionEngine) {
        this.engine = suggestionEngine;
    }

    @Override
    protected final Object initialValue() {
        return new ArrayList();
    }
}
