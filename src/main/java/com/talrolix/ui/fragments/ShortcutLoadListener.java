package com.talrolix.ui.fragments;

import com.talrolix.blueduino.dbo.SearchOptions;

final class ShortcutLoadListener implements MacroSelectListener
{
	final ShortcutEditFragment2 fragment;
	
	ShortcutLoadListener(ShortcutEditFragment2 fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Shows the chosen macro in the base fragment's preview title; baseFragment is not checked for
	 * null here.
	 */
	@Override
	public void onMacroSelected(final SearchOptions options)
	{			
		fragment.baseFragment.updatePreviewTitle(options);
	}
}
