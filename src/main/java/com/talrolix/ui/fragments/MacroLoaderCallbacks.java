/*
 * Connects the shortcut loader to the fragment's spinner adapter: each loaded cursor replaces the
 * adapter's cursor, and a reset removes it.
 */
package com.talrolix.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

final class MacroLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    MacroLoaderCallbacks(MacroSelectFragment owner)
    {
        this.owner = owner;
    }

	@Override
	public final Loader onCreateLoader(int loaderIndex, Bundle arguments) {
		return new ShortcutCursorLoader(owner.getActivity());
	}
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// swapCursor leaves the old cursor open; the loader owns and closes it.
		owner.adapter.swapCursor((Cursor)data);
	}
	@Override
	public void onLoaderReset(Loader loader) {
		owner.adapter.swapCursor(null);
	}

    private final MacroSelectFragment owner;
}
