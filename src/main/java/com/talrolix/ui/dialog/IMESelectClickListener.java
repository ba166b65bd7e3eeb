package com.talrolix.ui.dialog;

import android.view.View;

/**
 * Reports TRUE and then dismisses the dialog.
 */
final class IMESelectClickListener implements View.OnClickListener {

  final HelpDialogFragment dialog;

  IMESelectClickListener(HelpDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    if (dialog.callback != null) {
      dialog.callback.onResult(Boolean.TRUE);
    }
    // close the help dialog so it does not stay open behind the input method picker
    dialog.dismiss();
  }
}
