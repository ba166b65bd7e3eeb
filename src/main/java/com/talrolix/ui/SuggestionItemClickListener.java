/*
 * Routes a click on a suggestion row to the popup's selectItem, which, when a callback is set,
 * reports the item and hides the popup.
 */
package com.talrolix.ui;

import android.view.View;
import android.widget.AdapterView;

/** Selects the clicked suggestion. */
final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

  final SuggestionPopup owner;

  SuggestionItemClickListener(SuggestionPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView adview, View view, int position, long id) {
    owner.selectItem(position);
  }
}
