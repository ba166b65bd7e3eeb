package com.talrolix.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.ui.CandidateSelectedListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Overlay window listing text suggestions. A suggestion is picked by its key character, by dpad navigation plus enter/tab, or by a click.
 */
public final class SuggestionPopup {

  /**
   * Eagerly created single instance; all callers share the same item list and overlay state.
   */
  private static final SuggestionPopup instance = new SuggestionPopup();

  /** suggestions shown in the list. */
  private final ArrayList items = new ArrayList();

  /**
   * Context captured by show and reused by hide; it is only replaced when the overlay is shown
   * again from the hidden state.
   */
  private Context context;

  /** the overlay added to the window manager; null while hidden. */
  private RelativeLayout overlay;

  /**
   * Adapter bound to the list; set by show and cleared by hide, so it is null whenever the popup
   * is hidden.
   */
  private SuggestionAdapter adapter;

  /**
   * Package-visible so the posted runnables can reach the list; it keeps its last value after
   * hide.
   */
  ListView listView;

  /** notified when the user picks a suggestion. */
  private CandidateSelectedListener callback;

  /** Selects the clicked suggestion. */
  private final AdapterView.OnItemClickListener itemClickListener = new SuggestionItemClickListener(this);

  /** singleton. */
  private SuggestionPopup() {
  }

  public static SuggestionPopup getInstance() {
    return instance;
  }

  /**
   * Add items to my suggestion list.
   * 
   * @param listAppend
   */
  public void addItems(final Collection listAppend) {
    // The adapter wraps this same list, so appending here changes what is displayed once it is
    // notified.
    items.addAll(listAppend);
    // While hidden there is no adapter; the new items appear when show builds one.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Handles a key down while the popup is shown.
   * 
   * @param keyCode
   * @param event
   * @return true if key event was handled.
   */
  public boolean handleKey(final int keyCode, final KeyEvent event) {
    // Assumes the popup is showing: adapter is null after hide, so this call needs a prior show. Key
    // characters are rebuilt on every data change, so index i matches items index i.
    final ArrayList keys = adapter.getKeyChars();
    for (int i = 0; i < keys.size(); i++) {
      final Character key = (Character) keys.get(i);
      // getUnicodeChar is 0 for keys with no character; it is compared as a char against each key
      // character.
      if (key != null && key.charValue() == (char) event.getUnicodeChar()) {
        // Without a callback a key-character match falls through to the navigation handling below.
        if (callback != null) {
          final SearchOptions s = (SearchOptions) adapter.getItem(i);
          callback.onCandidateSelected(s);
          hide(context);
          return true;
        }
      }
    }
    // no matching character. is it a direction key? 
    boolean handled = false;
    // -1 means the list has no selection; navigation then starts from row 0.
    int nextidx = listView.getSelectedItemPosition();
    if (nextidx == AdapterView.INVALID_POSITION) {
      nextidx = 0;
    }
    switch (keyCode) {
      // Enter and Tab pick the row at the current position, or only close the popup when the
      // position is past the end.
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_TAB:
        if (callback != null) {
          // the selected position may be past the end of the list
          if (nextidx < items.size()) {
            final SearchOptions s = (SearchOptions) items.get(nextidx);
            callback.onCandidateSelected(s);
          }
          hide(context);
          return true;
        }
      // Reached directly for other keys, and by fall-through from Enter/Tab when no callback is
      // set; handled stays false, so the popup is hidden below.
      default:
        break;
      // Moving up from row 0 wraps to the last row; with an empty list the result is -1.
      case KeyEvent.KEYCODE_DPAD_UP:
        handled = true;
        nextidx--;
        if (nextidx < 0) {
          nextidx = items.size() - 1;
        }
        break;
      // Consumed without hiding; the popup is closed on the matching key up in handleKeyUp.
      case KeyEvent.KEYCODE_ESCAPE:
        return true;
      // Moving down past the last row wraps to row 0, e.g. with 3 items 2 becomes 0.
      case KeyEvent.KEYCODE_DPAD_DOWN:
        handled = true;
        nextidx++;
        if (nextidx >= items.size()) {
          nextidx = 0;
        }
        break;
    }
    if (handled) {
      // redraw the visible rows so the highlight follows the new position
      for (int i = 0; i < listView.getChildCount(); i++) {
        listView.getChildAt(i).invalidate();
      }
      // Updating the adapter position drives the highlight drawn by getView.
      adapter.setSelectedPosition(nextidx);
      listView.clearFocus();
      // Posted so the focus and selection change runs after the current key event has been
      // processed.
      listView.post(new SelectItemRunnable(this, nextidx));
      handled = true;
    }
    else {
      // Any key that is not consumed dismisses the popup.
      hide(context);
    }
    return handled;
  }

  /**
   * Removes all suggestions.
   */
  public void clearItems() {
    // Shares the list with the adapter, so the rows and key characters follow after notify.
    items.clear();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * @param keyCode
   * @return true if key handled.
   */
  public boolean handleKeyUp(final int keyCode) {
    // Only Escape is handled on key up; it closes the popup whose key down was consumed in
    // handleKey.
    boolean result = false;
    switch (keyCode) {
      case KeyEvent.KEYCODE_ESCAPE:
        hide(context);
        result = true;
        break;
      default:
        break;
    }
    return result;
  }

  protected void selectItem(final int position) {
    if (callback != null) {
      final SearchOptions s = (SearchOptions) items.get(position);
      callback.onCandidateSelected(s);
      hide(context);
    }
  }

  /**
   * Does nothing while already showing, so a second call keeps the first context and callback. The
   * adapter is rebuilt on each show over the shared items.
   */
  public synchronized void show(final Context context, final CandidateSelectedListener callBack) {
    if (overlay == null) {
      this.context = context;
      // full width, 150 pixels high, docked at the bottom of the screen, not taking focus
      final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, 150,
          WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
      // Combined with the 150 pixel height, this places the strip along the screen bottom.
      params.gravity = Gravity.BOTTOM;
      
      final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      overlay = (RelativeLayout) inflater.inflate(LayoutIds.sm_textsuggest, null);
      
      adapter = new SuggestionAdapter(context, LayoutIds.sm_textsuggest_li, items);
      listView = (ListView) overlay.findViewById(ViewIds.listSuggestions);
      listView.setAdapter(adapter);
      this.callback = callBack;
      listView.setOnItemClickListener(itemClickListener);
      final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      // The overlay is added to the window manager directly, so it must be removed through the
      // same service in hide.
      wm.addView(overlay, params);
      // The preselection is skipped on an empty list, where row 0 does not exist.
      if (items.size() > 0) {
        // preselect the first row
        listView.clearFocus();
        listView.setItemChecked(0, true);
        listView.post(new ScrollToTopRunnable(this));
      }
    }
  }

  public synchronized boolean isShowing() {
    return overlay != null;
  }

  /**
   * Drops the adapter before removing the view so later addItems or clearItems calls skip
   * notification. Safe to call repeatedly.
   */
  private synchronized void hide(final Context context) {
    if (overlay != null) {
      final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      adapter = null;
      wm.removeView(overlay);
      overlay = null;
    }
  }
}
