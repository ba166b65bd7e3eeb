/*
 * Progress listener that refreshes the activity's list on each result, but only if the constructor
 * flag was true.
 */
package com.talrolix.blueduino;

import com.talrolix.ProgressListener;

final class ConditionalRefreshCallback implements ProgressListener {

	final ManageShortcutActivity activity;
	
	final boolean enabled;
	
	ConditionalRefreshCallback (final ManageShortcutActivity activity, final boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}
	
    @Override
    public final void onResult(final Object value) {
        // A null or non-Boolean value throws here, before the flag is checked.
        final boolean result = (Boolean) value;
        if (this.enabled) {
            ManageShortcutActivity.refreshList(activity);
        }
    }
}
