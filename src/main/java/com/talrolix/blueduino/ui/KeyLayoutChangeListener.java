package com.talrolix.blueduino.ui;

/**
 * Listener for changes in the keyboard layout active.
 * 
 */
public interface KeyLayoutChangeListener {

  /**
   * A layout code has been selected.
   * 
   * @param layoutCode the layout code
   */
  void onKeyLayoutChanged(final int layoutCode);

}
