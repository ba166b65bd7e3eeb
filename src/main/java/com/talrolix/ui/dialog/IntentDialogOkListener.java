/*
 * On OK, reports the string "false" to the intent dialog's callback when one is set, whereas the
 * other dialogs pass Boolean.FALSE.
 */
package com.talrolix.ui.dialog;

import android.content.DialogInterface;

final class IntentDialogOkListener implements DialogInterface.OnClickListener {

  final IntentDialogFragment dialog;

  IntentDialogOkListener(IntentDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogi, int id) {
    if( dialog.callback != null ) {
      dialog.callback.onResult(Boolean.toString(false));
    }
  }
}
