/*
 * Routes clicks from the editor's buttons to handleButtonClick, which tells them apart by
 * comparing the Button instance with its own fields.
 */
package com.talrolix.ui.fragments;

import android.view.View;
import android.widget.Button;

final class ButtonClickListener implements View.OnClickListener
{
	final ShortcutEditorFragment fragment;
	
	ButtonClickListener(ShortcutEditorFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View view) 
	{
		// The cast requires this listener to be set only on Button views.
		fragment.handleButtonClick((Button)view);
	}
}
