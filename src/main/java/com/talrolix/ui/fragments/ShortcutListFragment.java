/*
 * Lists the stored shortcuts from a cursor loader and acts on them. The adapter is set with no
 * cursor, loader 0 fills it through onLoadFinished, and refresh restarts that loader. A change of
 * the "prefMultiSelect" or "kl" preference builds a new adapter and reloads. getShortcuts turns
 * every cursor row into a SearchOptions, getSelectedIds keeps the pinned ones, and deleteSelected
 * asks for confirmation before a BatchDeleteListener deletes those ids; row clicks go to the host,
 * which must be a ManageShortcutActivity.
 */
package com.talrolix.ui.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talrolix.blueduino.ManageShortcutActivity;
import com.talrolix.blueduino.ShortcutListBaseFragment;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.config.ShortcutAdapter;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.ui.task.DeleteShortcutsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the manager's shortcuts. In multi-select mode a row click pins (selects) a shortcut;
 * otherwise it opens the shortcut in the manager's editor.
 */
public final class ShortcutListFragment extends ShortcutListBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
	DeleteShortcutsTask deleteTask;
	/**
	 * Held in a field because the preferences keep registered listeners only weakly, and onDestroy
	 * must unregister this same instance.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setEmptyText(getString(StringIds.shortcutEmptyList));
		// The adapter must exist before the loader starts, since onLoadFinished and onLoaderReset
		// cast the list adapter and swap its cursor.
		setListAdapter(new ShortcutAdapter(getActivity(), null));
		// initLoader reuses a running loader after a configuration change; refresh replaces it
		// instead.
		getLoaderManager().initLoader(0, null, this);
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	public void onDestroy()
	{
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(preferenceListener);
		super.onDestroy();
	}

	public void refresh()
	{
		// Drops the current loader's result and queries again through onCreateLoader.
		getLoaderManager().restartLoader(0, null, this);
	}

	/**
	 * The row adapter reads the select mode once, so a new mode or layout needs a new adapter.
	 */
	void onPreferenceChanged(String key)
	{
		if ("prefMultiSelect".equals(key) || "kl".equals(key))
		{
			// The new adapter has no cursor, so the list stays empty until the restarted loader
			// delivers.
			setListAdapter(new ShortcutAdapter(getActivity(), null));
			refresh();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		((ManageShortcutActivity) getActivity()).openShortcut(id);
	}

	/**
	 * @return every shortcut the list shows
	 */
	public List<SearchOptions> getShortcuts()
	{
		final List<SearchOptions> shortcuts = new ArrayList<SearchOptions>();
		// Before the first load finishes the cursor is null, and the result is an empty list.
		final Cursor cursor = ((CursorAdapter) getListAdapter()).getCursor();
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				shortcuts.add(ShortcutTable.getInstance().readRow(cursor, null));
			} while (cursor.moveToNext());
		}
		return shortcuts;
	}

	/**
	 * @return the ids of the selected (pinned) shortcuts; with none selected, asks to select some
	 */
	public List<Long> getSelectedIds()
	{
		final List<Long> ids = new ArrayList<Long>();
		for (final SearchOptions shortcut : getShortcuts())
		{
			if (shortcut.isPinned())
			{
				ids.add(shortcut.getId());
			}
		}
		if (ids.isEmpty())
		{
			// The toast is shown here, so a caller such as deleteSelected only has to test for an
			// empty list.
			Toast.makeText(getActivity(), StringIds.toastPleaseSelectItems, Toast.LENGTH_SHORT).show();
		}
		return ids;
	}

	/**
	 * Asks to delete the selected (pinned) shortcuts, then deletes them.
	 */
	public void deleteSelected()
	{
		final List<Long> ids = getSelectedIds();
		if (!ids.isEmpty())
		{
			// The ids are fixed when the dialog opens; the tag "deletion" is how the dialog is
			// found again.
			DeleteConfirmDialog.newInstance(StringIds.shortcutReallyDeleteSelected,
					new BatchDeleteListener(this, ShortcutProvider.getBaseUri(), ids)).show(getFragmentManager(), "deletion");
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		return new ShortcutCursorLoader(getActivity());
	}

	/**
	 * swapCursor does not close the old cursor; the loader owns and closes the cursors it
	 * delivers.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		((CursorAdapter) getListAdapter()).swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		((CursorAdapter) getListAdapter()).swapCursor(null);
	}
}
