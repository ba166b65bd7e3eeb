/*
 * Passes the help dialog's activity to InputMethodUtils.openInputMethodSettings when the enable
 * button is clicked; the dialog stays open.
 */
package com.talrolix.ui.dialog;

import android.view.View;

import com.talrolix.blueduino.InputMethodUtils;

final class IMEEnableClickListener implements View.OnClickListener {

  final HelpDialogFragment dialog;

  IMEEnableClickListener(HelpDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    InputMethodUtils.openInputMethodSettings(dialog.getActivity());
  }
}
