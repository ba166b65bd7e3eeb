/*
 * Calls the editor fragment's loadShortcut when run, so the load can be posted to a Handler
 * instead of done at once.
 */
package com.talrolix.ui.fragments;

final class DeferredLoadTask implements Runnable
{
	final ShortcutEditorFragment fragment;
	
	DeferredLoadTask(ShortcutEditorFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run()
	{
		fragment.loadShortcut();
	}
}
