/*
 * Menu click handler that opens the input method settings through InputMethodUtils for the held
 * activity and always reports the click as consumed.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

final class OpenInputMethodSettingsClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	OpenInputMethodSettingsClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
    	InputMethodUtils.openInputMethodSettings(activity);
        return true;
    }
}
