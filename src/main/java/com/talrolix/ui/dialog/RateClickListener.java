/*
 * Passes the feedback dialog's activity to ShortcutListBaseFragment.rateApp when the rate button
 * is clicked; the dialog stays open.
 */
package com.talrolix.ui.dialog;

import android.view.View;

import com.talrolix.blueduino.ShortcutListBaseFragment;

final class RateClickListener implements View.OnClickListener {

  final FeedbackDialogFragment dialog;

  RateClickListener(FeedbackDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    ShortcutListBaseFragment.rateApp(dialog.getActivity());
  }
}
