/*
 * Menu click handler that sends the user to the accessibility settings. When
 * AppPreferences.isAtLeastLollipop() reports true it opens them directly; otherwise it first shows
 * an alert whose OK button opens them through AccessibilityOkListener.
 */
package com.talrolix.blueduino;

import android.app.AlertDialog;
import android.view.MenuItem;

import com.talrolix.blueduino.config.AppPreferences;

final class AccessibilityCheckClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	AccessibilityCheckClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        AppPreferences.getInstance();
        if (AppPreferences.isAtLeastLollipop()) {
        	InputMethodUtils.openAccessibilitySettings(activity);
        } else {
            new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(StringIds.setupWarnAccessibilityService)
                .setPositiveButton(android.R.string.ok, new AccessibilityOkListener(activity))
                .show();
        }
        // Returning true marks the click as consumed on both branches.
        return true;
    }
}
