package com.talrolix.ui;

import android.view.View;
import android.view.ViewGroup;

import com.talrolix.callback.ViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Visits subviews of {@link ViewGroup} objects and invokes a callback for each non-null subview whose class is assignable to the configured view class.
 *
 */
public final class MatchingViewProcessor {
  
  /** the callback to invoke when a matching subview is visited. */
  private final ViewListener callback;
  
  /** the view groups to walk. */
  private final ViewGroup[] groups;
  
  /** comparison subject used to match subviews of this view type. */
  private final Class viewClass;
  
  /**
   * Basic constructor.
   * 
   * @param vclass The {@link Class} to compare subview instances to
   * @param cb The {@link ViewListener} to invoke
   * @param grp The {@link ViewGroup}[s] whose subviews are walked
   */
  public MatchingViewProcessor(Class vclass, ViewListener cb, ViewGroup... grp) {
    // The array is stored as passed, so later changes made by the caller to it are visible here.
    viewClass = vclass;
    callback = cb;
    groups = grp;
  }
  
  /**
   * Returns a {@link List} of the child {@link View}[s] of the provided {@link ViewGroup}.
   * 
   * @param viewGroup viewGroup to derive the {@link List} contents from
   * @return {@link List} in ordinal sequence of the non-null direct child {@link View}[s] of the provided {@link ViewGroup}
   */
  private static List getChildViews(ViewGroup viewGroup) {
    // The child count is read again on each pass of the loop.
    final List views = new ArrayList(viewGroup.getChildCount());
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      final View view = viewGroup.getChildAt(i);
      if (view != null) {
        views.add(view);
      }
    }
    return views;
  }
  
  /**
   * Process all direct children of configured {@link ViewGroup} instances.
   */
  public void processDirectChildren() {
    // Visits one level only; a child group that itself matches triggers the callback.
    if (groups != null) {
      for (final ViewGroup viewGroup : groups) {
        if (viewGroup != null) {
          // note that we visit in the order specified by the client
          for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View view = viewGroup.getChildAt(i);
            // only invoke callback on matches against subviews, no recursion
            if (view != null && viewClass.isAssignableFrom(view.getClass())) {
              callback.onViewMatched(view);
            }
          }
        }
      }
    }
  }
  
  /**
   * Process the non-group descendants of the {@link ViewGroup}[s] in {@link #groups}.
   */
  public void processDescendants() {
    // Group descendants are never passed to the callback, only leaf views. A null group is
    // skipped, as in processDirectChildren.
    if (groups != null) {
      for (final ViewGroup viewGroup : groups) {
        final List queue = viewGroup == null ? new ArrayList() : getChildViews(viewGroup);
        if (!queue.isEmpty()) {
          do {
            // remove(0) on an ArrayList is linear, so very wide trees cost quadratic time.
            final View view = (View) queue.remove(0);
            if (view instanceof ViewGroup) {
              // breadth-first walk using the list as a FIFO queue
              queue.addAll(getChildViews((ViewGroup) view));
            }
            else if (viewClass.isAssignableFrom(view.getClass())) {
              callback.onViewMatched(view);
            }
          } while (queue.size() > 0);
        }
      }
    }
  }
}
