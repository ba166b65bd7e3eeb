package com.talrolix.blueduino;

import android.view.MenuItem;

/**
 * Menu action that calls showMacroSetup with false, whatever the class name says.
 */
final class DisableFilterClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	DisableFilterClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        activity.showMacroSetup(false);
        return true;
    }
}
