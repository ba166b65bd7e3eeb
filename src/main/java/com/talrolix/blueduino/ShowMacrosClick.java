package com.talrolix.blueduino;

import android.view.MenuItem;

/**
 * Menu action that shows the macro setup, with no list refresh after it.
 */
final class ShowMacrosClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	ShowMacrosClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        // Returns true, so the item counts as handled. The false flag goes to the dialog's
        // callback.
        activity.showMacroSetup(false);
        return true;
    }
}
