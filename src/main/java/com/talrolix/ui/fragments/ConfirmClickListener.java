/*
 * Reports Boolean.TRUE to the owning dialog's listener when the positive button is clicked. It
 * reads the listener field at click time and does nothing while the field is null.
 */
package com.talrolix.ui.fragments;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener 
{ 
	final DeleteConfirmDialog dialog;
	
	ConfirmClickListener(DeleteConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final DialogInterface dialogInterface, final int i)
	{
		if (dialog.listener != null)
		{
			dialog.listener.onResult(Boolean.TRUE);
		}
	}
}
