/*
 * When run, focuses the owner popup's list from touch, checks the row at the stored position and
 * scrolls to it.
 */
package com.talrolix.ui;

final class SelectItemRunnable implements Runnable {

  final SuggestionPopup owner;

  final int position;

  SelectItemRunnable(SuggestionPopup myPopup, int pos) {
    this.owner = myPopup;
    this.position = pos;
  }

  @Override
  public final void run() {
    owner.listView.requestFocusFromTouch();
    owner.listView.setItemChecked(position, true);
    owner.listView.setSelection(position);
  }
}
