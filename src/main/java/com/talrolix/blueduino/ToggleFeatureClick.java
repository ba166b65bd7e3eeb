package com.talrolix.blueduino;

import android.view.MenuItem;

final class ToggleFeatureClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	ToggleFeatureClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        return activity.createShortcut();
    }
}
