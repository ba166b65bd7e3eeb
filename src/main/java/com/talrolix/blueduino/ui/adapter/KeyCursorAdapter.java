/*
 * A concrete key list adapter. It inflates key_blue_li_vg rows and supplies the icon, title and
 * description view ids that BaseKeyCursorAdapter fills, then adds one shared click listener to
 * every bound row.
 */
package com.talrolix.blueduino.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.ui.item.BaseKeyCursorAdapter;

public final class KeyCursorAdapter extends BaseKeyCursorAdapter {

	private final SharedPreferences prefs;
	private final Context context;
	
	public KeyCursorAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public final View newView(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return inflater.inflate(LayoutIds.key_blue_li_vg, parent, false);
	}

	/**
	 * Applied when rows bind, so it must be set before the list binds any rows.
	 */
	private View.OnClickListener clickListener;

	public final void setClickListener(final View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public final void bindView(final View view, final Context ctx, final Cursor cursor) {
		// The base binding may return early for cursors without the action column, but the
		// listener is attached either way.
		super.bindView(view, ctx, cursor);
		view.setOnClickListener(this.clickListener);
	}

	/**
	 * A positive id makes the base class look up the icon view and show or hide it.
	 */
	@Override
	public final int getIconId() {
		return ViewIds.vgBlueLiIcon;
	}

	@Override
	public final int getTitleId() {
		return ViewIds.vgBlueLiShortcutName;
	}

	@Override
	public final int getDescriptionId() {
		return ViewIds.vgBlueLiShortcutDescription;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row =  super.getView(position, convertView, parent);
		row.findViewById(ViewIds.vgBlueLiIcon);
		
		return row;
	}

}
