/*
 * Dialog fragment that shows a titled progress bar while an import runs; a worker reports progress
 * through ProgressReporter. The title id is read back from the arguments bundle in onCreateDialog.
 * The bar is looked up once, when the dialog layout is inflated, and updateProgress ignores calls
 * made before that. Closing through dismiss first tells dismissListener, if set, and then lets
 * DialogFragment remove the dialog.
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

public final class ImportProgressDialog extends DialogFragment implements ProgressReporter {

    private ProgressListener             callback;
    private ProgressListener dismissListener;
    private ProgressBar progressBar;


    // -----------------------------
    // Static constructor
    // -----------------------------
    public static ImportProgressDialog newInstance(final int title, final ProgressListener provider) {

        final ImportProgressDialog frag = new ImportProgressDialog();
        // Kept only in memory; the bundle carries just the title.
        frag.callback = provider;
        final Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void updateProgress(final int value, final int max) {
        if (progressBar != null) {
            // Setting max first keeps value within the new range, for example value 50 with max
            // 200 shows a quarter-full bar.
            progressBar.setMax(max);
            progressBar.setProgress(value);
        }
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            // Called with null because dismissing reports no result of its own.
            dismissListener.onResult(null);
        }
        super.dismiss();
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final int title = getArguments().getInt("title");

        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The import layout is used here, and it must contain the bar with the progressAnalysis
        // id.
        final View v = inflater.inflate(LayoutIds.dlg_progress_import, null);

        progressBar = (ProgressBar) v.findViewById(ViewIds.progressAnalysis);

        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(v).create();
    }
}
