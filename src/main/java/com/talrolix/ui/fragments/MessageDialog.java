/*
 * Shows an informational alert with a single OK button. The title resource id and message text
 * travel in the arguments under "title" and "text" and are read back when the dialog is built.
 */
package com.talrolix.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talrolix.ProgressListener;

public final class MessageDialog extends DialogFragment
{
	ProgressListener listener;
	
	public static MessageDialog newInstance(final int titleRes, final String message)
	{
		final MessageDialog dlg = new MessageDialog(); 
		// newInstance never sets a listener, so OK only closes the dialog unless code in the same
		// package assigns this field afterwards.
		dlg.listener = null;
        final Bundle args = new Bundle();
        
        args.putInt("title", titleRes);
        args.putString("text", message);
        dlg.setArguments(args);
        
        return dlg;
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        final int title = getArguments().getInt("title");
        final String message = getArguments().getString("text");
        
        return new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,  new DismissClickListener(this))
                .create();
    }
}
