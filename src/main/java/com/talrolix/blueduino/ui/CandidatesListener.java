package com.talrolix.blueduino.ui;

import java.util.List;

/**
 * Listens for changes on the candidates list.
 * 
 */
public interface CandidatesListener {

  /**
   * Callback method for when the candidates list changed.
   * 
   * @param candidates the new candidate list
   */
  void onCandidatesChanged(final List candidates);

}
