package com.talrolix.blueduino.service;

import android.content.SharedPreferences;

/**
 * Passes every changed preference key on to the input method's handler.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final SmartKeysInputMethod inputMethod;

    PreferenceChangeListener(SmartKeysInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key can be null on some platform versions when preferences are cleared.
        inputMethod.onPreferenceChanged(key);
    }
}
