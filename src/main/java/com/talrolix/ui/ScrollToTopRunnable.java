/*
 * Scrolls the owner popup's suggestion list back to its first row when run.
 */
package com.talrolix.ui;

final class ScrollToTopRunnable implements Runnable {

  final SuggestionPopup owner;

  ScrollToTopRunnable(SuggestionPopup myPopup) {
    this.owner = myPopup;
  }

  @Override
  public final void run() {
    owner.listView.setSelection(0);
  }
}
