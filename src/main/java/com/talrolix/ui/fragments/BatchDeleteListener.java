/*
 * Reacts to the answer of a delete confirmation covering several shortcuts. Only a Boolean TRUE
 * starts a DeleteShortcutsTask over the stored URI and list, and the list fragment keeps that task
 * in its deleteTask field.
 */
package com.talrolix.ui.fragments;

import android.net.Uri;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.ui.task.DeleteShortcutsTask;

import java.util.List;

final class BatchDeleteListener implements ProgressListener
{
	final ShortcutListFragment fragment;
	final Uri uri;
	final List shortcuts;
	

	BatchDeleteListener(ShortcutListFragment fragment, Uri uri, List shortcuts)
	{
		this.fragment = fragment;
		this.uri = uri;
		this.shortcuts = shortcuts;
	}
	
	@Override
	public void onResult(Object result)
	{
		Boolean confirmed = (Boolean) result;
		
		// A null or FALSE answer starts nothing.
		if (confirmed != null && confirmed)
		{
			final DeleteShortcutsTask task = new DeleteShortcutsTask(fragment.getActivity(), new ShortcutDeleteCallback(this));
			task.execute(uri, shortcuts);
			// Stored after execute so the fragment can reach the running task.
			fragment.deleteTask = task;
		}					
	}
}
