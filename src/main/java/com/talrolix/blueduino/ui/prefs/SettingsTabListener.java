/*
 * Click listener registered on the first settings page; it switches the Settings pager to the
 * second page and reports the click handled.
 */
package com.talrolix.blueduino.ui.prefs;

import android.preference.Preference;

final class SettingsTabListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    SettingsTabListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        settings.pager.setCurrentItem(1);
        return true;
    }
}
