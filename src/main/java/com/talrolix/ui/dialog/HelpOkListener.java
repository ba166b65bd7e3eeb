/*
 * On OK, reports Boolean.FALSE to the help fragment's callback when one is set, whereas the
 * input-method select button reports TRUE.
 */
package com.talrolix.ui.dialog;

import android.content.DialogInterface;

final class HelpOkListener implements DialogInterface.OnClickListener {

  final HelpDialogFragment dialog;

  HelpOkListener(HelpDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    if( this.dialog.callback != null ) {
      this.dialog.callback.onResult(Boolean.FALSE);
    }
  }
}
