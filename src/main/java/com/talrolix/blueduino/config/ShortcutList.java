/*
 * Shows the stored shortcuts in a list that is refilled from ShortcutProvider each time the screen
 * resumes and emptied again on pause, so the cursor is open only while the activity is in the
 * foreground. The scroll position is kept across that cycle in lastVisiblePosition and restored
 * after the new adapter is set. Static helpers read the SearchOptions stored as a row view's tag
 * to get its shortcut id.
 */
package com.talrolix.blueduino.config;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CursorAdapter;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public class ShortcutList extends ListActivity {

	/**
	 * First visible row to scroll back to on resume; -1 means no position is known.
	 */
	private int lastVisiblePosition = -1;

	/**
	 * Builds the item URI (base URI, slash, id) only when the view carries a shortcut id.
	 */
	protected static void parseShortcutUri(View v) {
		long id = getShortcutId(v);
		if (id != -1) {
			Uri uri = Uri.parse(ShortcutProvider.getBaseUri() + "/" + id);
		}
	}

	/**
	 * Returns -1 when the view's tag holds no SearchOptions, the value parseShortcutUri checks
	 * for.
	 */
	protected static long getShortcutId(View v) {
		SearchOptions options = getShortcutFromView(v);
		if (options != null) {
			return options.getId();
		}
		return -1;
	}

	protected static SearchOptions getShortcutFromView(View v) {
		return (!(v.getTag() instanceof SearchOptions)) ? null : (SearchOptions) v.getTag();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_shortcut_list);
		getListView().setOnItemClickListener(new ShortcutClickListener(this));
		getListView().setOnItemLongClickListener(new ShortcutLongClickListener(this));
		if (savedInstanceState != null) {
			// Restores the scroll position under the key lastVisibleItemIdx, defaulting to -1 when
			// absent.
			lastVisiblePosition = savedInstanceState.getInt("lastVisibleItemIdx", -1);
		}
		PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		lastVisiblePosition = getListView().getFirstVisiblePosition();
		CursorAdapter ad = (CursorAdapter) getListAdapter();
		if (ad != null) {
			getListView().setEmptyView(findViewById(android.R.id.empty));
			// The cursor is closed and the adapter cleared here so that onResume starts from an
			// empty list with a fresh query.
			Cursor cursor = ad.getCursor();
			stopManagingCursor(cursor);
			if (cursor != null) {
				cursor.close();
			}
			setListAdapter(null);

		}
		super.onPause();
	};

	@Override
	protected void onResume() {
		ContentResolver cresv = getContentResolver();
		Cursor cursor = cresv.query(ShortcutProvider.getBaseUri(), null, null, null, ShortcutTable.textColumn);
		startManagingCursor(cursor);
		setListAdapter(new ShortcutAdapter(this, cursor));
		// Clamps the saved position to the new row count, since rows may have been removed while
		// paused: a saved 12 with 5 rows gives maxidx 4, and row 4 is selected.
		if (lastVisiblePosition != -1) {
			int max = getListView().getCount();
			int maxidx = max - 1;
			if (lastVisiblePosition > maxidx) {
				lastVisiblePosition = maxidx;
			}
			getListView().setSelection(lastVisiblePosition);
		}
		super.onResume();
	}



}
