/*
 * Menu click handler that makes the ShortcutListFragment held in the shortcutList container
 * refresh itself.
 */
package com.talrolix.blueduino;

import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.talrolix.ui.fragments.ShortcutListFragment;

final class RefreshShortcutListItemClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	RefreshShortcutListItemClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        // That container must hold a ShortcutListFragment; if it is empty or holds another type,
        // the cast or the refresh call throws.
        FragmentManager fm = activity.getSupportFragmentManager();
        ((ShortcutListFragment) fm.findFragmentById(ViewIds.shortcutList)).refresh();
        return true;
    }
}
