package com.talrolix.ui.fragments;

import android.content.DialogInterface;

/**
 * Reports a refusal as FALSE. Unlike the confirm path, it does not check the listener for null.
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
		dialog.listener.onResult(Boolean.FALSE);				
	}
}
