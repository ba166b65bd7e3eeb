/*
 * Builds an alert dialog from the feedback layout, with a neutral OK button. Its rate and
 * report-bug buttons hand the fragment's activity to their listeners. newInstance always leaves
 * callback null, so FeedbackOkListener reports nothing unless code in this package sets the field
 * before OK is clicked.
 */
package com.talrolix.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;

/**
 * Dialog offering to rate the app or to report a bug.
 *
 */
public final class FeedbackDialogFragment extends DialogFragment {
  
  ProgressListener callback;
  
  /**
   * static factory.
   */
  public static FeedbackDialogFragment newInstance() {
    FeedbackDialogFragment frag = new FeedbackDialogFragment();
    frag.callback = null;
    return frag;
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(LayoutIds.dlg_feedback, null);
    
    view.findViewById(ViewIds.dlgFeedbackButtRate).setOnClickListener(new RateClickListener(this));
    view.findViewById(ViewIds.dlgFeedbackButtReportBug).setOnClickListener(new ReportBugClickListener(this));

    // The title comes from a string resource id; the neutral OK button closes the dialog after its
    // listener runs.
    return new AlertDialog.Builder(getActivity()).setTitle(StringIds.dlgFeedbackTitle).setView(view).
        // add a neutral button to the alert box and assign a click listener
        setNeutralButton(android.R.string.ok, new FeedbackOkListener(this)).create();
  }
  
}
