/*
 * Menu click listener that opens the system input method picker through InputMethodUtils and
 * reports the click as handled.
 */
package com.talrolix.blueduino;

import android.view.MenuItem;

final class ShowInputMethodPickerClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	ShowInputMethodPickerClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
    	InputMethodUtils.showInputMethodPicker(activity);
        return true;
    }
}
