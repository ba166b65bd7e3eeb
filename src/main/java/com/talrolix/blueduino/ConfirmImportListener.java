/*
 * Dialog button listener that, on a click from any button it is attached to, passes the activity
 * and the ImportRequest captured at construction to the static ManageShortcutActivity.importItems.
 */
package com.talrolix.blueduino;

import android.content.DialogInterface;

import com.talrolix.ui.fragments.ImportRequest;

final class ConfirmImportListener implements DialogInterface.OnClickListener {

	final ManageShortcutActivity activity;
	
	final ImportRequest request;

	ConfirmImportListener (final ManageShortcutActivity activity, final ImportRequest request) {
		this.activity = activity;
		this.request = request;
	}
	
	@Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ManageShortcutActivity.importItems(activity, request);
    }
}
