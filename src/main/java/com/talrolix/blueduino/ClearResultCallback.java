/*
 * Progress listener whose onResult ignores the value it is given, so a finished task triggers no
 * follow-up here.
 */
package com.talrolix.blueduino;

import com.talrolix.ProgressListener;

final class ClearResultCallback implements ProgressListener {
	
	final ManageShortcutActivity activity;
	
	ClearResultCallback (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onResult(final Object value) {
    }
}
