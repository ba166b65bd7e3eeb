package com.talrolix.blueduino;

import android.content.DialogInterface;

import com.talrolix.ui.fragments.ImportRequest;

/**
 * Confirm handler that imports the items of the given ImportRequest once the user agrees.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final ManageShortcutActivity activity;
	
	final ImportRequest fragment;

	ConfirmDeleteListener (final ManageShortcutActivity activity, final ImportRequest fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	
	@Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ManageShortcutActivity.importItems(activity, fragment);
    }
}
