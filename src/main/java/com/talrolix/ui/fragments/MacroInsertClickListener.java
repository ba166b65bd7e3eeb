/*
 * Click handler for the insert button: loads the shortcut whose row id is selected in the
 * fragment's spinner and hands it to the fragment's listener.
 */
package com.talrolix.ui.fragments;

import android.view.View;
import android.widget.Spinner;

import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;

final class MacroInsertClickListener implements View.OnClickListener
{
	final MacroSelectFragment fragment;
	
	MacroInsertClickListener(MacroSelectFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if(fragment.spinner != null) {
	
			final long selectedId = fragment.spinner.getSelectedItemId();
			// Nothing happens with no selection, no listener, or when no shortcut is found for the
			// id.
			if(selectedId != Spinner.INVALID_ROW_ID) {
				final SearchOptions shortcut =
				    ShortcutProvider.loadShortcut(fragment.getActivity(), selectedId);
				
				if(fragment.listener != null && shortcut != null) {
					fragment.listener.onMacroSelected(shortcut);
				}
			}
		}
	}
}
