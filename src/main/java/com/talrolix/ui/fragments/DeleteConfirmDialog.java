/*
 * Shows a yes/no alert whose title string resource travels in the arguments under "title". The
 * positive button reports TRUE and the negative button reports FALSE to the ProgressListener given
 * to newInstance.
 */
package com.talrolix.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talrolix.ProgressListener;

public final class DeleteConfirmDialog extends DialogFragment
{
	/**
	 * Held only in this field, not in the arguments Bundle, so it is not among the values the
	 * Bundle carries. Both click listeners skip the callback when it is null.
	 */
	ProgressListener listener;
	
	public static DeleteConfirmDialog newInstance(final int titleRes, final ProgressListener listener)
	{
		final DeleteConfirmDialog dlg = new DeleteConfirmDialog(); 
		dlg.listener = listener;
		
        final Bundle args = new Bundle();
        args.putInt("title", titleRes);
        dlg.setArguments(args);
        
        return dlg;
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        final int title = getArguments().getInt("title");
        
        return new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setPositiveButton(android.R.string.yes,  new ConfirmClickListener(this))
                .setNegativeButton(android.R.string.no,  new CancelClickListener(this))
                .create();
    }
}
