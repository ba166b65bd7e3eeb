/*
 * Passes the feedback dialog's activity, a support address and an app label to
 * ShortcutListBaseFragment.sendFeedbackEmail when the report-bug button is clicked.
 */
package com.talrolix.ui.dialog;

import android.view.View;

import com.talrolix.blueduino.ShortcutListBaseFragment;

final class ReportBugClickListener implements View.OnClickListener {

  final FeedbackDialogFragment dialog;

  ReportBugClickListener(FeedbackDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    ShortcutListBaseFragment.sendFeedbackEmail(dialog.getActivity(), "support@mail.example", "Blueduino Softkeys");
  }
}
