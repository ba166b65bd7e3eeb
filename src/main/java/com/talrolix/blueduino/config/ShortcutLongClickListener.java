/*
 * Handles a long press on a list item by passing the pressed row's view to
 * ShortcutList.getShortcutId, then returns true so the press counts as consumed and no ordinary
 * click follows.
 */
package com.talrolix.blueduino.config;

import android.view.View;
import android.widget.AdapterView;

final class ShortcutLongClickListener implements AdapterView.OnItemLongClickListener {
    final ShortcutList shortcutList;

    ShortcutLongClickListener(ShortcutList list) {
        shortcutList = list;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        ShortcutList.getShortcutId(view);
        return true;
    }
}
