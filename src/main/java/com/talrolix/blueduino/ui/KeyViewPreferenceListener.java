/*
 * Forwards shared preference changes to a KeyView, which registers this listener in its
 * constructor and unregisters it in release.
 */
package com.talrolix.blueduino.ui;

import android.content.SharedPreferences;

final class KeyViewPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  final KeyView keyView;

  KeyViewPreferenceListener(KeyView keyView) {
    this.keyView = keyView;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Other preference keys are ignored.
    if ("kl".equals(key)) {
      keyView.tabController.bindViews();
    }
  }
}
