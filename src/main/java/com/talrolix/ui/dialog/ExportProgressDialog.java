/*
 * Dialog fragment that shows a titled progress bar during an export and lets a running task push
 * progress through ProgressReporter. The title resource id travels in the arguments bundle, so it
 * survives when the fragment is created again. The progress bar reference exists only after
 * onCreateDialog has inflated the layout, and updates that arrive earlier are dropped. dismiss
 * notifies dismissListener, when one is set, before closing the dialog.
 */
package com.talrolix.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;

public final class ExportProgressDialog extends DialogFragment implements ProgressReporter {

    private ProgressListener callback;
    private ProgressListener dismissListener;
    private ProgressBar       progressBar;


    // -----------------------------
    // Static constructor
    // -----------------------------
    public static ExportProgressDialog newInstance(final int title, final ProgressListener provider) {

        final ExportProgressDialog frag = new ExportProgressDialog();
        // The listener is kept in a field rather than in the bundle, so it is not part of the
        // state restored with the arguments.
        frag.callback = provider;
        final Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void updateProgress(final int value, final int max) {
        if (progressBar != null) {
            // Max is set before progress, so value is measured against the new range; ProgressBar
            // clamps progress to zero through max.
            progressBar.setMax(max);
            progressBar.setProgress(value);
        }
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            // The listener receives null as its result, since a dismissal carries no outcome.
            dismissListener.onResult(null);
        }
        super.dismiss();
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final int title = getArguments().getInt("title");

        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        final View v = inflater.inflate(LayoutIds.dlg_progress_export, null);

        // Captured here so updateProgress can reach the bar; until this line runs the field is
        // null.
        progressBar = (ProgressBar) v.findViewById(ViewIds.progressAnalysis);

        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(v).create();
    }
}
