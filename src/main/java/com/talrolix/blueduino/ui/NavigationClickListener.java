/*
 * Routes clicks on the KeyView's navigation buttons back to that view, which picks the action by
 * comparing button identity.
 */
package com.talrolix.blueduino.ui;

import android.view.View;
import android.widget.Button;

final class NavigationClickListener implements View.OnClickListener {

  final KeyView keyView;

  NavigationClickListener(KeyView keyView) {
    this.keyView = keyView;
  }

  @Override
  public final void onClick(final View view) {
    keyView.onNavigationButtonClick((Button)view);
  }
}
