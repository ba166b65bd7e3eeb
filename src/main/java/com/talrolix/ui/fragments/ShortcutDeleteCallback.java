package com.talrolix.ui.fragments;

import com.talrolix.ProgressListener;

/**
 * Once the batch deletion is done, forgets the task and reloads the list.
 */
final class ShortcutDeleteCallback implements ProgressListener
{
	final BatchDeleteListener listener;

	ShortcutDeleteCallback(BatchDeleteListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The result value is ignored; deleteTask is cleared first, then the list is reloaded.
	 */
	@Override
	public void onResult(Object value)
	{
		listener.fragment.deleteTask = null;
		listener.fragment.refresh();
	}
}
