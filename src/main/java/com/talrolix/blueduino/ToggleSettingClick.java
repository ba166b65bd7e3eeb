/*
 * Menu click handler that flips the stored multi-select preference and then rebuilds the options
 * menu.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

import com.talrolix.blueduino.config.AppPreferences;

final class ToggleSettingClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	ToggleSettingClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        AppPreferences.getInstance();
        AppPreferences.setMultiSelect(activity, !AppPreferences.isMultiSelect(activity));
        // Rebuilding the menu after the write lets it be prepared again with the new value.
        activity.invalidateOptionsMenu();
        return true;
    }
}
