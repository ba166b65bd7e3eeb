package com.talrolix.blueduino.service;

import android.content.Context;

import com.talrolix.blueduino.ui.ActivityLauncher;

/**
 * Opens the shortcut manager with the word being composed when home is requested.
 */
final class SmartKeysLauncher extends ActivityLauncher {

    final SmartKeysInputMethod inputMethod;

    SmartKeysLauncher(SmartKeysInputMethod inputMethod, Context context) {
        super(context);
        this.inputMethod = inputMethod;
    }

    @Override
    public final void openHome() {
        // Reads the composing word at click time, so later changes to it are picked up.
        launchDemo(inputMethod.suggestionEngine.getComposing());
    }
}
