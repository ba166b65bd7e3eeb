/*
 * Passes the options of a macro chosen in the macro select child to the base edit fragment's
 * preview title. It relies on baseFragment being set, which onCreateView does before registering
 * this listener.
 */
package com.talrolix.ui.fragments;

import com.talrolix.blueduino.dbo.SearchOptions;

final class ShortcutLoadListener implements MacroSelectListener
{
	final ShortcutEditorFragment fragment;
	
	ShortcutLoadListener(ShortcutEditorFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onMacroSelected(final SearchOptions options)
	{			
		fragment.baseFragment.updatePreviewTitle(options);
	}
}
