/*
 * On OK, reports Boolean.FALSE to the feedback fragment's callback if one is set; otherwise the
 * click only dismisses the dialog.
 */
package com.talrolix.ui.dialog;

import android.content.DialogInterface;

final class FeedbackOkListener implements DialogInterface.OnClickListener {

  final FeedbackDialogFragment dialog;

  FeedbackOkListener(FeedbackDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    if( this.dialog.callback != null ) {
      this.dialog.callback.onResult(Boolean.FALSE);
    }
  }
}
