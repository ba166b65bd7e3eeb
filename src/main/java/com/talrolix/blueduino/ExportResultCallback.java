package com.talrolix.blueduino;

import com.talrolix.ProgressListener;

/**
 * Tells where the shortcuts went once the export task is done.
 */
final class ExportResultCallback implements ProgressListener {

	final ManageShortcutActivity activity;

	ExportResultCallback (final ManageShortcutActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(final Object value) {
        // The value is ignored. The result is read from the activity's exportTask, which
        // exportSelected sets before the task runs.
        ManageShortcutActivity.showExportResult(activity);
    }
}
