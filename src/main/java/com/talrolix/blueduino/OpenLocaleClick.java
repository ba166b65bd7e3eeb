/*
 * Menu click handler that starts ManageLocaleActivity with an explicit intent built from the held
 * activity, then returns true so the menu treats the click as handled.
 */
package com.talrolix.blueduino;

import android.content.Intent;
import android.view.MenuItem;

final class OpenLocaleClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	OpenLocaleClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        Intent intent = new Intent(activity, ManageLocaleActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
