/*
 * On each content change, asks the input method to refresh its locale if needed; delivery runs on
 * the Looper of the thread that created the observer.
 */
package com.talrolix.blueduino.service;

import android.database.ContentObserver;
import android.os.Handler;

final class KeyboardSettingsObserver extends ContentObserver {

    final SmartKeysInputMethod inputMethod;

    public KeyboardSettingsObserver(SmartKeysInputMethod inputMethod) {
        super(new Handler());
        this.inputMethod = inputMethod;
    }

    @Override
    public final void onChange(boolean selfChange) {
        inputMethod.refreshLocaleIfNeeded();
    }
}
