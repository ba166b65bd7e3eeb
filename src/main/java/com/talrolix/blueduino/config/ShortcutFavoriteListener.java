/*
 * Handles a click on a shortcut's star icon. It gets the item from the star's parent row, flips
 * the favorite bit, saves the item through ShortcutProvider, and redraws the star from the updated
 * value.
 */
package com.talrolix.blueduino.config;

import android.view.View;
import android.widget.ImageView;

import com.talrolix.blueduino.dbo.SearchOptions;

final class ShortcutFavoriteListener implements View.OnClickListener {

    final ShortcutAdapter adapter;

    ShortcutFavoriteListener(final ShortcutAdapter adapter) {

      this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {

      final View v = (View) view.getParent();

      final SearchOptions item = ShortcutList.getShortcutFromView(v);

      // The XOR flips only the favorite bit, for example 4 becomes 0 and 1 becomes 5, and leaves
      // the other bits unchanged.
      item.setFlags((item.getCount() ^ ShortcutAdapter.FLAG_FAVORITE));

      ShortcutProvider.updateShortcut(adapter.context, item);

      ShortcutAdapter.updateFavoriteIcon(item, (ImageView) view);
    }
  }
