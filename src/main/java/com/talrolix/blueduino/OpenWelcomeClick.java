/*
 * Menu click handler that starts WelcomePagesActivity through an explicit intent from the held
 * activity and returns true so the menu treats the click as handled.
 */
package com.talrolix.blueduino;

import android.content.Intent;
import android.view.MenuItem;

final class OpenWelcomeClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	OpenWelcomeClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        Intent intent = new Intent(activity, WelcomePagesActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
