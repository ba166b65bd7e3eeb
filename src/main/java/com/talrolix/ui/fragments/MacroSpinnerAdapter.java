/*
 * Spinner adapter for the shortcut cursor, drawing each row with the platform's two-line list
 * item: the title goes to text1 and the description to text2.
 */
package com.talrolix.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.blueduino.ui.item.BaseKeyCursorAdapter;

final class MacroSpinnerAdapter extends BaseKeyCursorAdapter {

    MacroSpinnerAdapter(MacroSelectFragment owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

	@Override
	public View newView(ViewGroup context) {
		return LayoutInflater.from(context.getContext()).inflate(android.R.layout.simple_list_item_2, context, false);
	}
	@Override
	public int getIconId() {
		return 0;
	}
	@Override
	public int getTitleId() {
		return android.R.id.text1;
	}
	@Override
	public int getDescriptionId() {
		return android.R.id.text2;
	}
	
	final MacroSelectFragment owner;
}
