/*
 * Clears the fragment's analysis task reference on any result, whatever the state passed.
 */
package com.talrolix.blueduino.ui.prefs;

import com.talrolix.ProgressListener;

final class ResetCallback implements ProgressListener {
    final PrefsFragment fragment;

    ResetCallback(PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object state) {
        fragment.analyseTask = null;
    }
}
