/*
 * Menu click handler that delegates to the activity's createShortcut and passes its boolean back
 * as the consumed flag.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

final class AddShortcutClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	AddShortcutClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        return activity.createShortcut();
    }
}
