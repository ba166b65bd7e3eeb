/*
 * Menu click handler that passes ShortcutFilter.SECOND to the activity's selectShortcut and
 * returns that call's boolean as the click's consumed flag.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

import com.talrolix.ui.fragments.ShortcutFilter;

final class SelectNoneClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	SelectNoneClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        return activity.selectShortcut(ShortcutFilter.SECOND);
    }
}
