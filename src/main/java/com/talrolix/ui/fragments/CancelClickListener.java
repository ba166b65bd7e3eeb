package com.talrolix.ui.fragments;

import android.content.DialogInterface;

/**
 * Reports a refusal as FALSE; like the confirm path, it does nothing if no listener is set.
 */
final class CancelClickListener implements DialogInterface.OnClickListener 
{
	final DeleteConfirmDialog dialog;
	
	CancelClickListener(DeleteConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final DialogInterface dlg, final int which)
	{
		if (dialog.listener != null)
		{
			dialog.listener.onResult(Boolean.FALSE);
		}
	}
}
