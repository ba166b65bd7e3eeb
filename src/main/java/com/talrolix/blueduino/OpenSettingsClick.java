/*
 * Menu click handler that launches the Settings screen through an explicit intent from the held
 * activity and returns true to mark the click handled; no result is expected back.
 */
package com.talrolix.blueduino;

import android.content.Intent;
import android.view.MenuItem;

import com.talrolix.blueduino.ui.prefs.Settings;

final class OpenSettingsClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	OpenSettingsClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        Intent intent = new Intent(activity, Settings.class);
        activity.startActivity(intent);
        return true;
    }
}
