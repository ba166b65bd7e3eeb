/*
 * Progress listener that discards every result; onResult has an empty body, so completion causes
 * no action.
 */
package com.talrolix.blueduino;

import com.talrolix.ProgressListener;

final class IgnoreResultCallback implements ProgressListener {
	
	final ManageShortcutActivity activity;
	
	IgnoreResultCallback (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onResult(final Object value) {
    }
}
