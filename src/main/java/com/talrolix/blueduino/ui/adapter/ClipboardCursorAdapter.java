/*
 * Shows clipboard Document rows in a list. newView inflates key_blue_licli_vg, and bindView reads
 * the row into a Document, shows its title, stores it as the row's tag and attaches the click
 * listener.
 */
package com.talrolix.blueduino.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.Document;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public final class ClipboardCursorAdapter extends CursorAdapter {
	private final SharedPreferences prefs;
	private final Context context;
	
	public ClipboardCursorAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Read at bind time, so it must be set before rows bind; rows bound earlier keep the earlier
	 * listener, which may be null.
	 */
	private View.OnClickListener clickListener;

	public final void setItemClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public final void bindView(final View view, final Context context, final Cursor cursor) {
		// Cursors that carry the shortcut action column leave rows unbound, so a recycled row
		// keeps its old contents.
		if (-1 != cursor.getColumnIndex(ShortcutTable.actionColumn)) {
			return;
		}

		final TextView tvShortcutDesc = (TextView) view.findViewById(ViewIds.vgBlueLiShortcutDescription);
		final Document doc = ItemTable.fromCursor(cursor);
		// Click handlers can read the Document back from the view's tag.
		view.setTag(doc);
		tvShortcutDesc.setText(doc.getDocumentTitle());
		view.setOnClickListener(this.clickListener);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row =  super.getView(position, convertView, parent);
		
		return row;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Uses the parent's context so the row takes the parent's theme; attachToRoot is false
		// because the list adds the row itself.
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(LayoutIds.key_blue_licli_vg, parent, false);
		
		return v;
	}

}
