/*
 * Titled dialog showing a progress bar while a task runs. Unlike the import and export dialogs, it
 * keeps the whole inflated view and looks up the bar on each update. It has no listener, so
 * dismiss is the plain DialogFragment one.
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

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;

public final class WaitProgressDialog extends DialogFragment implements ProgressReporter {

    /**
     * Kept so updateProgress can find the bar; it stays null until onCreateDialog runs.
     */
    private View dialogView;


    // -----------------------------
    // Static constructor
    // -----------------------------
    public static WaitProgressDialog newInstance(final int title) {

        final WaitProgressDialog frag = new WaitProgressDialog();
        final Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void updateProgress(final int value, final int max) {
        // dialogView is null until onCreateDialog runs, so an earlier call is ignored.
        final ProgressBar progressBar = (dialogView == null) ? null
                : (ProgressBar) dialogView.findViewById(ViewIds.dlgWaitProgressView);
        // findViewById also returns null when the layout lacks the id; both cases make the update
        // a no-op.
        if (progressBar != null) {
            // Max goes first so the new value is clamped against the right range.
            progressBar.setMax(max);
            progressBar.setProgress(value);
        }
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final int title = getArguments().getInt("title");

        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored in the field before the dialog is built, so updates arriving afterwards reach
        // this view.
        dialogView = inflater.inflate(LayoutIds.dlg_wait_progress, null);

        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(dialogView).create();
    }
}
