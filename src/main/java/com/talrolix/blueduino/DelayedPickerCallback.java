/*
 * Progress listener that, when the result is true, schedules the input method picker to open 250
 * ms later on the given handler through ShowPickerRunnable; a false result does nothing.
 */
package com.talrolix.blueduino;

import android.os.Handler;

import com.talrolix.ProgressListener;

final class DelayedPickerCallback implements ProgressListener {
	
	final ManageShortcutActivity activity;
	
	final Handler handler;
	
	DelayedPickerCallback (final ManageShortcutActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
    @Override
    public final void onResult(final Object value) {
        final boolean pickerRequested = (Boolean) value;
        if (pickerRequested) {
            handler.postDelayed(new ShowPickerRunnable(this), 250);
        }
    }
}
