/*
 * Passes a click on one preference to every listener in the fragment's shared list. It always
 * hands them the preference captured at construction, not the argument, and always reports the
 * click as handled.
 */
package com.talrolix.blueduino.ui.prefs;

import android.preference.Preference;

import java.util.List;

/**
 * Forwards clicks on a preference to the listeners registered on the fragment.
 */
final class ClickForwardListener implements Preference.OnPreferenceClickListener {
    final PrefsFragment fragment;
    final Preference preference;

    ClickForwardListener(final PrefsFragment fragment, final Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clickedPreference) {
        // Walks the live list that addClickListener fills, so listeners added after this object
        // was created are called too.
        for (Preference.OnPreferenceClickListener child : (List<Preference.OnPreferenceClickListener>) fragment.listeners) {
            child.onPreferenceClick(preference);
        }
        return true;
    }
}
