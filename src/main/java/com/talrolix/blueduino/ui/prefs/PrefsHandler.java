/*
 * Binds the fragment's current preference screen to its list view when a message with what 0
 * arrives. PrefsFragment.scheduleUpdate posts these messages; other codes are ignored.
 */
package com.talrolix.blueduino.ui.prefs;

import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceScreen;

final class PrefsHandler extends Handler {
    final PrefsFragment fragment;

    PrefsHandler(final PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0:
            PreferenceScreen preferenceScreen = fragment.getScreen();
            // Without a screen nothing is bound; onCreateView schedules another attempt.
            if (preferenceScreen != null) {
                preferenceScreen.bind(fragment.listView);
                break;
            }
            break;
        }
    }
}
