/*
 * Listener given to the analysis progress dialog; it unboxes a Boolean state and discards the
 * value.
 */
package com.talrolix.blueduino.ui.prefs;

import com.talrolix.ProgressListener;

final class BooleanCallback implements ProgressListener {
    final PrefsFragment fragment;

    BooleanCallback(PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object state) {
        ((Boolean) state).booleanValue();
    }
}
