/*
 * Passes the help dialog's activity to InputMethodUtils.openAccessibilitySettings when the
 * accessibility button is clicked.
 */
package com.talrolix.ui.dialog;

import android.view.View;

import com.talrolix.blueduino.InputMethodUtils;

final class AccessibilityClickListener implements View.OnClickListener {

  final HelpDialogFragment dialog;

  AccessibilityClickListener(HelpDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    InputMethodUtils.openAccessibilitySettings(dialog.getActivity());
  }
}
