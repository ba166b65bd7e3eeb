/*
 * Progress listener that, for any result including null, calls the static refreshShortcuts on the
 * held activity and ignores the value itself.
 */
package com.talrolix.blueduino;

import com.talrolix.ProgressListener;

final class ReloadResultCallback implements ProgressListener {
	
	final ManageShortcutActivity activity;
	
	ReloadResultCallback (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onResult(final Object value) {
        ManageShortcutActivity.refreshShortcuts(activity);
    }
}
