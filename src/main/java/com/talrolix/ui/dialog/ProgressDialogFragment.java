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

/**
 * Dialog that shows progress by way of a ProgressBar.
 *
 */
public final class ProgressDialogFragment extends DialogFragment implements ProgressReporter {

  /** bar presenting the current progress status. */
  private ProgressBar progressBar;

  /**
   * Kept from newInstance and not otherwise read here; it is lost if the fragment is recreated by
   * the system.
   */
  private ProgressListener callback;

  /** callback to invoke when this dialog is dismissed. */
  private ProgressListener dismissCallback;

  /**
   * static public constructor method.
   * 
   * @param title one of StringIds
   * @param callback listener kept by the fragment
   * @return newly constructed ProgressDialogFragment instance
   */
  public static ProgressDialogFragment newInstance(int title, ProgressListener callback) {
    // The title goes into the arguments so it survives recreation, unlike the callback field.
    ProgressDialogFragment frag = new ProgressDialogFragment();
    frag.callback = callback;
    Bundle args = new Bundle();
    args.putInt("title", title);
    frag.setArguments(args);
    return frag;
  }

  /**
   * Ignored before onCreateDialog has created the bar. The max is set before the progress so the
   * progress value is not clamped to a previous max.
   */
  @Override
  public void updateProgress(final int value, int max) {
    if (progressBar != null) {
      progressBar.setMax(max);
      progressBar.setProgress(value);
    }
  }

  /**
   * The dismiss listener runs before the dialog closes; in this class it is never assigned, so it
   * stays null.
   */
  @Override
  public void dismiss() {
    if (dismissCallback != null) {
      dismissCallback.onResult(null);
    }
    super.dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final int title = getArguments().getInt("title");
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(LayoutIds.dlg_analyse_msg, null);
    progressBar = (ProgressBar) view.findViewById(ViewIds.progressAnalysis);
    return new AlertDialog.Builder(getActivity()).setTitle(title)
        .setView(view)
        .create();
  }

}
