/*
 * Forwards shared preference changes to the shortcut list fragment. Only the changed key name is
 * passed on, not the SharedPreferences instance.
 */
package com.talrolix.ui.fragments;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final ShortcutListFragment fragment;
	
	PreferenceChangeListener(ShortcutListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String name)
	{
		fragment.onPreferenceChanged(name);
	}
}
