/*
 * Menu click handler that calls the activity's selectShortcut with ShortcutFilter.THIRD and
 * returns that call's boolean as the click's consumed flag.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

import com.talrolix.ui.fragments.ShortcutFilter;

final class InvertSelectionClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	InvertSelectionClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        return activity.selectShortcut(ShortcutFilter.THIRD);
    }
}
