/*
 * Base adapter that turns each cursor row into SearchOptions, tags the row view with it, and fills
 * in the title, description and icon from a DisplayInfo built by DisplayInfoFactory. Subclasses
 * supply the row layout through newView(ViewGroup) and the ids of the three views. Rows with an
 * action get text and icon resolved from resources; other rows show their own title and note.
 */
package com.talrolix.blueduino.ui.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public abstract class BaseKeyCursorAdapter extends CursorAdapter {

	public BaseKeyCursorAdapter(Context context) {
		// Starts with no cursor, so nothing binds until a cursor is supplied.
		super(context, (Cursor) null);
	}

	public BaseKeyCursorAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Cursors without the action column leave the view as it was, including any old tag.
		if (-1
				== cursor.getColumnIndex(ShortcutTable.actionColumn)) {
			return;
		}
		
		final TextView tvShortcutName = (TextView) view.findViewById(getTitleId());
		final TextView tvShortcutDescription = (TextView) view.findViewById(getDescriptionId());
		// An icon id of zero or less means there is no icon view, and the icon branches below then
		// do nothing.
		final ImageView ivIcon = (getIconId() > 0) ? (ImageView) view.findViewById(getIconId()) : null;

		final SearchOptions shortcut = ShortcutTable.getInstance().readRow(cursor, null);
		view.setTag(shortcut);
		final DisplayInfo dInfo = DisplayInfoFactory.buildDisplayInfo(context, shortcut);

        // Rows with an action show the resource-backed icon when one is found; otherwise the icon is
        // hidden.
        final boolean isL10NDocument = shortcut.hasAction();
		if (isL10NDocument) {
			if (ivIcon != null) {
				if(dInfo.hasIcon()) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(dInfo.getIconRes());
                }else {
					// INVISIBLE rather than GONE, so the icon's space in the layout is kept.
					ivIcon.setVisibility(View.INVISIBLE);
				}
			}
		} else if (ivIcon != null) {
			ivIcon.setVisibility(View.INVISIBLE);	
		}
		
		// Rows with an action may wrap; others are cut at the end with an ellipsis.
		tvShortcutName.setEllipsize(isL10NDocument ? null : TextUtils.TruncateAt.END);
		tvShortcutName.setText(dInfo.getTitle());
		tvShortcutDescription.setEllipsize(!isL10NDocument ? TextUtils.TruncateAt.END : null);
		tvShortcutDescription.setText(dInfo.getDescription());
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The cursor-based newView hands off to the subclass's version that takes only the parent.
		return newView(parent);
	}

	public abstract View newView(ViewGroup parent);
	public abstract int getIconId();
	public abstract int getTitleId();
	public abstract int getDescriptionId();
}
