/*
 * Binds shortcut rows from a cursor in one of two modes, fixed when the adapter is built from the
 * multi-select preference. In multi mode each row uses a checked-text layout, and clicking the row
 * toggles its pinned state through ShortcutCheckListener. In single mode each row shows a star,
 * and clicking the star toggles the favorite bit through ShortcutFavoriteListener. Both listeners
 * save the change through ShortcutProvider.updateShortcut and then refresh the row in place.
 */
package com.talrolix.blueduino.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.blueduino.DrawableIds;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

@SuppressWarnings("deprecation")
public final class ShortcutAdapter extends CursorAdapter {

  private static final int MODE_SINGLE = 1;

  private static final int MODE_MULTI = 2;

  // flag bit marking a shortcut as favorite
  static final int FLAG_FAVORITE = 4;

  final Context context;

  private final SharedPreferences prefs;

  /**
   * The mode is fixed for the adapter's lifetime; newView, bindView and getView all branch on it,
   * so they stay consistent with one another.
   */
  private final int mode;

  public ShortcutAdapter(final Context context, final Cursor cursor) {

    super(context, cursor);

    this.context = context;

    prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final boolean isMulti = AppPreferences.getInstance().isMultiSelect(context);

    mode = (isMulti ? MODE_MULTI : MODE_SINGLE);
  }

  /**
   * Tests the favorite bit of getCount, for example 5 & 4 is nonzero so the star is selected,
   * while 3 gives the unselected star.
   */
  static void updateFavoriteIcon(final SearchOptions item, final ImageView favorite) {

    final boolean pinned = ((item.getCount() & FLAG_FAVORITE) != 0);

    favorite.setImageResource((pinned ? DrawableIds.icon_star_sel : DrawableIds.icon_star_desel));
  }

  /*
   * (non-Javadoc)
   *
   * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context,
   * android.database.Cursor)
   */
  @Override
  public final void bindView(final View view, final Context context2, final Cursor cursor) {

    final SearchOptions item =

        ShortcutTable.getInstance().readRow(cursor, null);

    // Both listeners depend on this tag: ShortcutCheckListener reads the item straight from it.
    view.setTag(item);

    final TextView txtName = (TextView) view.findViewById(ViewIds.vgShortcutTextName);
    final String title = item.getTitle();
    txtName.setText(title == null ? "" : title);

    final TextView txtHotkey = (TextView) view.findViewById(ViewIds.vgShortcutTextHotkey);
    // The hotkey text is always cleared, so a recycled view shows no leftover text.
    txtHotkey.setText("");

    final TextView txtDescription = (TextView) view.findViewById(ViewIds.vgShortcutTextDescription);
    final String note = item.getNote();
    txtDescription.setText(note == null ? "" : note);

    final boolean isMulti = (mode == MODE_MULTI);

    // The cast depends on the multi layout holding a CheckedTextView at this id.
    if (isMulti) {

      ((CheckedTextView) txtName).setChecked(item.isPinned());

    } else {

      final ImageView favorite = (ImageView) view.findViewById(ViewIds.vgShortcutFavorite);
      updateFavoriteIcon(item, favorite);
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see android.widget.CursorAdapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {

    final View view = super.getView(position, convertView, parent);

    final boolean isMulti = (mode == MODE_MULTI);

    if (isMulti) {

      // In multi mode the whole row takes clicks, while in single mode only the star does.
      view.setOnClickListener(new ShortcutCheckListener(this));

    } else {

      final ImageView favorite = (ImageView) view.findViewById(ViewIds.vgShortcutFavorite);

      favorite.setOnClickListener(new ShortcutFavoriteListener(this));
    }

    return view;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.widget.CursorAdapter#newView(android.content.Context, android.database.Cursor,
   * android.view.ViewGroup)
   */
  @Override
  public final View newView(final Context context2, final Cursor cursor, final ViewGroup parent) {

    // The layout must match the mode, because bindView and getView look up views that exist only
    // in the layout for their mode.
    final int layout = ((mode == MODE_MULTI)

        ? LayoutIds.viewgroup_shortcut_multis
        : LayoutIds.viewgroup_shortcut);

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return inflater.inflate(layout, parent, false);
  }
}
