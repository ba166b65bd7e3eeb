/*
 * Supplies suggestion rows that show each item's note, or its title when the note is null, beside
 * a key character, and highlights one chosen row. The key characters sit in a list parallel to the
 * items. That list is rebuilt on construction and on every notifyDataSetChanged, so
 * SuggestionPopup can map a typed character to an item index. Rows are recycled through a
 * ViewHolder kept in the row tag.
 */
package com.talrolix.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.ArrayList;

/**
 * Shows each suggestion with the key character that selects it; the selected row is highlighted.
 */
public final class SuggestionAdapter extends ArrayAdapter {
  
  private int layoutResId;
  
  private Context context;
  
  /** the suggestions to display. */
  private ArrayList items = new ArrayList();
  
  /** key character for each item, rebuilt whenever the data changes. */
  private ArrayList keyChars = new ArrayList();
  
  /** row to display highlighted. */
  private int selectedPosition;
  
  /**
   * items is the caller's list itself, so later changes to it appear after notifyDataSetChanged.
   */
  public SuggestionAdapter(Context ctx, int layoutResourceId, ArrayList data) {
    super(ctx, layoutResourceId, data);
    layoutResId = layoutResourceId;
    context = ctx;
    this.items = data;
    buildKeyChars();
  }
  
  /**
   * A one-character title is its own key; any other title, null included, takes the next hex
   * number, counted over such items only. Example: titles "a", "long", null give 'a', '1', '2';
   * the sixteenth such item gets "10" and keeps only '1'.
   */
  private void buildKeyChars() {
    keyChars.clear();
    int ordinal = 1;
    for (int i = 0; i < items.size(); i++) {
      SearchOptions option = (SearchOptions) items.get(i);
      String queryTitle = option.getTitle();
      if (queryTitle == null || queryTitle.length() != 1) {
        // no single character title, so number the item in hex
        queryTitle = Integer.toHexString(ordinal);
        ordinal++;
        keyChars.add(queryTitle.charAt(0));
      }
      else {
        keyChars.add(queryTitle.charAt(0));
      }
    }
  }
  
  public ArrayList getKeyChars() {
    return keyChars;
  }
  
  /**
   * notifyDataSetChanged also rebuilds the keys, and then the rows redraw with the new highlight.
   */
  public void setSelectedPosition(int position) {
    selectedPosition = position;
    notifyDataSetChanged();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    ViewHolder holder = null;
    
    // The holder caches both text views, so reused rows skip the lookups.
    if (row == null) {
      if (context instanceof Activity) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        row = inflater.inflate(layoutResId, parent, false);
      }
      else {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(layoutResId, parent, false);
      }
      holder = new ViewHolder();
      holder.letterView = (TextView) row.findViewById(ViewIds.smit_letter);
      holder.textView = (TextView) row.findViewById(ViewIds.smit_text);
      row.setTag(holder);
    }
    else {
      holder = (ViewHolder) row.getTag();
    }
    // Both branches set both colors because a recycled row may carry the other state.
    if (position == selectedPosition && position != -1) {
      row.setBackgroundColor(Color.BLUE);
      holder.textView.setTextColor(Color.WHITE);
    }
    else {
      row.setBackgroundColor(Color.BLACK);
      holder.textView.setTextColor(Color.GRAY);
    }
    SearchOptions item = (SearchOptions) items.get(position);
    // prefer the note, fall back to the title
    String toShow;
    if (item.getNote() != null) {
      toShow = item.getNote();
    }
    else {
      toShow = item.getTitle();
    }
    holder.textView.setText(toShow);
    
    if (keyChars.size() > position) {
      Character c = (Character) keyChars.get(position);
      if (c != null) {
        holder.letterView.setText(Character.toString(c));
      }
      else {
        holder.letterView.setText("");
      }
    }
    
    return row;
  }
  
  @Override
  public boolean isEnabled(int pos) {
    return super.isEnabled(pos);
  }
  
  /** rebuild the keys, then notify. */
  @Override
  public void notifyDataSetChanged() {
    // Rebuilding first keeps the keys aligned with the items before any views are requested.
    buildKeyChars();
    super.notifyDataSetChanged();
  }
  
}
