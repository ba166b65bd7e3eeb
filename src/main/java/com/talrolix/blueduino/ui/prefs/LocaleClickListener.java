/*
 * Opens ManageLocaleActivity from the fragment's activity with request code 1. It then finishes
 * that activity, so the settings screen closes as the locale screen starts.
 */
package com.talrolix.blueduino.ui.prefs;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.talrolix.blueduino.ManageLocaleActivity;

final class LocaleClickListener implements Preference.OnPreferenceClickListener {
    final PrefsFragment fragment;

    LocaleClickListener(final PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.getActivity();
        activity.startActivityForResult(new Intent(activity, ManageLocaleActivity.class), 1);
        activity.finish();
        return true;
    }
}
