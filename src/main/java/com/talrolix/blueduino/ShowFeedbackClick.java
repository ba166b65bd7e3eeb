/*
 * Menu click handler that creates a new FeedbackDialogFragment on each click and shows it through
 * the activity's support fragment manager under the tag "feedback", then reports the click
 * consumed.
 */
package com.talrolix.blueduino;

import android.support.v4.app.DialogFragment;
import android.view.MenuItem;

import com.talrolix.ui.dialog.FeedbackDialogFragment;

final class ShowFeedbackClick implements MenuItem.OnMenuItemClickListener {
	
	final ManageShortcutActivity activity;
	
	ShowFeedbackClick (final ManageShortcutActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        final DialogFragment frag = FeedbackDialogFragment.newInstance();
        frag.show(activity.getSupportFragmentManager(), "feedback");
        return true;
    }
}
