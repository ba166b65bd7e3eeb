/*
 * Dialog button listener that opens the accessibility settings for the held activity on every
 * click, whichever dialog or button fired it.
 */
package com.talrolix.blueduino;

import android.content.DialogInterface;

final class AccessibilityOkListener implements DialogInterface.OnClickListener {
	
	final ManageShortcutActivity activity;
	
	AccessibilityOkListener (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    	InputMethodUtils.openAccessibilitySettings(activity);
    }
}
