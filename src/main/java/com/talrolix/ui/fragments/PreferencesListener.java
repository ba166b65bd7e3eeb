/*
 * Any shared preference change makes the fragment's layout list redraw its rows; before the
 * fragment has an adapter the change is ignored.
 */
package com.talrolix.ui.fragments;

import android.content.SharedPreferences;

import com.talrolix.blueduino.config.KeyLayoutAdapter;

final class PreferencesListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final LocaleLayoutListFragment fragment;

	PreferencesListener(LocaleLayoutListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		final KeyLayoutAdapter adapter = fragment.adapter;
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
