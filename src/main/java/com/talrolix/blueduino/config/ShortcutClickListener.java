/*
 * Forwards each tap on a list item to the static ShortcutList.parseShortcutUri, handing over only
 * the tapped row's view.
 */
package com.talrolix.blueduino.config;

import android.view.View;
import android.widget.AdapterView;

final class ShortcutClickListener implements AdapterView.OnItemClickListener {
	final ShortcutList shortcutList;

	ShortcutClickListener(ShortcutList list) {
		this.shortcutList = list;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ShortcutList.parseShortcutUri(view);
	}
}
