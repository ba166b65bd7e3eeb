package com.talrolix.blueduino.ui;

import com.talrolix.blueduino.b.ConfigEntry;

/**
 * Listens for changes on the candidates.
 * 
 */
public interface CandidateSelectedListener {

  /**
   * Callback method for when a candidate is selected.
   * 
   * @param source the source of the candidate
   */
  void onCandidateSelected(final ConfigEntry source);

}
