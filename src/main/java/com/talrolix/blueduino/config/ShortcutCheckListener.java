/*
 * Handles a row click in the multi-select shortcut list. It flips the pinned state of the item
 * tagged on the row, saves the item through ShortcutProvider, and then updates the row's checkmark
 * to match, so the stored value and the checkmark stay in step.
 */
package com.talrolix.blueduino.config;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.SearchOptions;

final class ShortcutCheckListener implements View.OnClickListener {

    final ShortcutAdapter adapter;

    ShortcutCheckListener(final ShortcutAdapter adapter) {

      this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {

      // ShortcutAdapter.bindView sets this tag on the row view.
      final SearchOptions item = (SearchOptions) view.getTag();

      item.setPinned(!item.isPinned());

      ShortcutProvider.updateShortcut(adapter.context, item);

      final TextView txtName = (TextView) view.findViewById(ViewIds.vgShortcutTextName);

      ((CheckedTextView) txtName).setChecked(item.isPinned());
    }
  }
