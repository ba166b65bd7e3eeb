/*
 * Tells the MessageDialog's listener, if one is set, that OK was pressed. The result is null
 * because the dialog has no answer to report.
 */
package com.talrolix.ui.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener 
{
	final MessageDialog dialog;
	
	DismissClickListener(MessageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final DialogInterface dialogInterface, final int i)
	{
		if (dialog.listener != null)
		{
			dialog.listener.onResult(null);
		}
	}
}
