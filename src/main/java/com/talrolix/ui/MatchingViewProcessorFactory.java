package com.talrolix.ui;

import android.view.ViewGroup;

import com.talrolix.callback.ViewListener;

/**
 * Use this to build {@link MatchingViewProcessor} instances.
 *
 */
public final class MatchingViewProcessorFactory {
  
  /** singleton. */
  private static final MatchingViewProcessorFactory instance = new MatchingViewProcessorFactory();
  
  /**
   * Singleton constructor.
   */
  private MatchingViewProcessorFactory() {
    
  }
  
  /**
   * Build a {@link MatchingViewProcessor} for the provided view groups.
   * 
   * @param viewClass The {@link Class} to compare subview instances to
   * @param callback The {@link ViewListener} to invoke for matched views
   * @param groups The {@link ViewGroup}[s] whose subviews are walked
   * @return The {@link MatchingViewProcessor}
   */
  public static MatchingViewProcessor create(Class viewClass, ViewListener callback, ViewGroup... groups) {
    // @param groups may be empty or contain nulls; processDirectChildren skips null groups
    return new MatchingViewProcessor(viewClass, callback, groups);
  }
  
}
