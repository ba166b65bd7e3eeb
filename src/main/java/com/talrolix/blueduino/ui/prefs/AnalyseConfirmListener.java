/*
 * Handles the accept button of the SMS analysis privacy dialog. It shows a progress dialog,
 * cancels any analysis task the fragment still holds and starts a new AnalyseTask that reports to
 * that dialog.
 */
package com.talrolix.blueduino.ui.prefs;

import android.content.DialogInterface;

import com.talrolix.blueduino.StringIds;
import com.talrolix.ui.dialog.ProgressDialogFragment;

final class AnalyseConfirmListener implements DialogInterface.OnClickListener {
    final PrefsFragment fragment;

    AnalyseConfirmListener(PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ResetCallback(fragment);
        final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(StringIds.app_name, new BooleanCallback(fragment));
        progressDialog.show(fragment.getFragmentManager(), "analyseWriting");
        // cancel(false) does not interrupt a running import; only the fragment's reference moves
        // to the new task.
        if (fragment.analyseTask != null) {
            fragment.analyseTask.cancel(false);
        }
        fragment.analyseTask = new AnalyseTask(fragment, progressDialog);
        fragment.analyseTask.execute(new Void[0]);
    }
}
