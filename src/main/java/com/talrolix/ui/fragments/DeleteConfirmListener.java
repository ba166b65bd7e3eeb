/*
 * Carries out a single-shortcut deletion once the confirm dialog answers TRUE. Both child edit
 * fragments are reset, the row is deleted through the content resolver and the editor is reloaded
 * empty; the activity is then finished if closeOnDelete was requested.
 */
package com.talrolix.ui.fragments;

import android.app.Activity;
import android.net.Uri;

import com.talrolix.ProgressListener;

final class DeleteConfirmListener implements ProgressListener
{
	final ShortcutEditorFragment fragment;
	final Uri uri;
	final boolean closeOnDelete;
	

	DeleteConfirmListener(ShortcutEditorFragment fragment, Uri uri, boolean close)
	{
		this.fragment = fragment;
		this.uri = uri;
		this.closeOnDelete = close;
	}
	
	@Override
	public void onResult(Object result)
	{
		Boolean confirmed = (Boolean) result;
		
		if (confirmed != null && confirmed)
		{
			// The children are reset even when no URI or activity is available for the delete
			// below.
			if (fragment.elementaryFragment != null)
			{
				fragment.elementaryFragment.init();
			}
			if (fragment.baseFragment != null)
			{
				fragment.baseFragment.init();
			}
			
			final Activity activity = fragment.getActivity();
			
			if (uri != null && activity != null)
			{
				activity.getContentResolver().delete(uri, null, null);
				// Clearing the arguments removes uriShortcut, so the loadShortcut call below finds
				// no URI and passes null options to populateFields.
				fragment.getArguments().clear();
				fragment.loadShortcut();
				
				if (closeOnDelete)
				{
					activity.finish();
				}
			}
		}					
	}
}
