/*
 * Menu click handler that delegates to the activity's toggleNotification and returns its boolean
 * as the click's consumed flag.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

final class ToggleNotificationClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	ToggleNotificationClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        return activity.toggleNotification();
    }
}
