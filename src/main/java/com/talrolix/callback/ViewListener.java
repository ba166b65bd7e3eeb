package com.talrolix.callback;

import android.view.View;

/**
 * Receives each view that a view walk matches or binds.
 */
public interface ViewListener {

	/**
	 * Changes made here to the view must run on the UI thread, as for every Android view.
	 */
	void onViewMatched(View view);
}
