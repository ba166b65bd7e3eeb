/*
 * Lists the key layouts. onCreateView queries the locale name table of KeyLayoutDatabase, wraps
 * the cursor in a KeyLayoutAdapter and registers a preference change listener. onDestroyView
 * unregisters the listener and takes the cursor out of the adapter, so both last only as long as
 * the view.
 */
package com.talrolix.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.KeyLayoutAdapter;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.schema.LocaleNameTable;

/**
 * Lists the key layouts of the key database; the adapter's radio buttons choose one.
 */
public final class LocaleLayoutListFragment extends Fragment
{
	KeyLayoutAdapter adapter;
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, and
	 * because unregistering needs this same instance.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferencesListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(LayoutIds.fragment_localelayoutlist, container, false);
		// The query takes all columns and all rows, sorted by the text column.
		adapter = new KeyLayoutAdapter(getActivity(), KeyLayoutDatabase.getInstance(getActivity()).getReadableDatabase()
				.query(LocaleNameTable.tableName, null, null, null, null, null, LocaleNameTable.textColumn));
		((ListView) view.findViewById(ViewIds.layoutList)).setAdapter(adapter);
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(preferenceListener);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(preferenceListener);
		// Releases the query's cursor from the adapter when the view goes away.
		adapter.changeCursor(null);
		super.onDestroyView();
	}
}
