/*
 * Binds each row of a key-layout cursor to a list item that shows names, a country flag and a
 * radio button. bindView turns the row into a Label, tags the item view with its layoutKey string,
 * and highlights the row whose key equals the key of the currently stored locale. getView tags the
 * radio button with its row view and attaches a KeyLayoutClickListener, which follows those two
 * tags to find the layout key. The stored choice itself is written by the listener, not by this
 * adapter.
 */
package com.talrolix.blueduino.config;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.blueduino.ColorResources;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.Label;
import com.talrolix.blueduino.dbo.schema.LocaleNameTable;
import com.talrolix.ui.country.CountryCodeResources;

import java.util.Locale;

@SuppressWarnings("deprecation")
public final class KeyLayoutAdapter extends CursorAdapter {

  private final Context context;

  public KeyLayoutAdapter(final Context context, final Cursor cursor) {

    super(context, cursor);

    this.context = context;
  }

  /**
   * KeyLayoutClickListener uses this context to show its toast and to write the preference.
   */
  protected final Context getContext() {

    return context;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context,
   * android.database.Cursor)
   */
  @Override
  public final void bindView(final View view, final Context context2, final Cursor cursor) {

    final Label label =

        LocaleNameTable.fromCursor(cursor);

    final TextView txtName = (TextView) view.findViewById(ViewIds.vgKeyLayoutTextName);

    final TextView txtHotkey = (TextView) view.findViewById(ViewIds.vgKeyLayoutTextDescription);

    final RadioButton radio = (RadioButton) view.findViewById(ViewIds.vgKeyLayoutRadioButtonSelected);

    final String key = AppPreferences.layoutKey(label);

    // KeyLayoutClickListener reads this tag through the radio button's tag to learn which layout
    // was picked.
    view.setTag(key);

    view.setSelected(false);

    // When no layout is stored, this is the default locale, so the row whose key matches the
    // default's country_language is shown as selected.
    final Locale current = AppPreferences.getInstance().getLocale(context);

    if (AppPreferences.localeKey(current).equals(key)) {

      view.setSelected(true);

      radio.setChecked(true);

      // The background and radio state are set in both branches because recycled views keep their
      // previous state.
      view.setBackgroundColor(context.getResources().getColor(ColorResources.selected_keylayout));

    } else {

      view.setSelected(false);

      radio.setChecked(false);

      view.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
    }

    // Parses the row's own key, not the stored one, so every row shows the display country and
    // language for its own locale.
    final Locale selected = AppPreferences.getInstance().parseLocale(key);

    txtName.setText(context2.getResources().getString(StringIds.vgKeyLayoutTextName,

        label.getKey(), selected.getDisplayCountry(), selected.getDisplayLanguage()));

    txtHotkey.setText(context2.getResources().getString(StringIds.vgKeyLayoutTextHotkey,

        label.getValue(), label.getKey()));

    final ImageView flagImageView = (ImageView) view.findViewById(ViewIds.vgKeyLayoutImageViewIcon);

    // The label key is lower-cased to form the flag's resource name, for example "US" becomes
    // "us".
    final String resName = label.getKey().toLowerCase(Locale.ENGLISH);

    final Integer resId = (Integer) CountryCodeResources.getInstance(this.context).get(resName);

    int id = 0;

    if (resId == null) {

      id = 0;

    } else {

      id = resId.intValue();
    }

    if (id != 0) {

      flagImageView.setImageResource(id);

      flagImageView.setVisibility(View.VISIBLE);

    } else {

      // INVISIBLE rather than GONE keeps the icon's space, so text stays aligned when a country
      // has no flag.
      flagImageView.setVisibility(View.INVISIBLE);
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

    final RadioButton radio = (RadioButton) view.findViewById(ViewIds.vgKeyLayoutRadioButtonSelected);

    radio.setTag(view);

    // A new listener is attached on every getView call, and it replaces any listener left on a
    // recycled view.
    radio.setOnClickListener(new KeyLayoutClickListener(this));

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

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return inflater.inflate(LayoutIds.viewgroup_keylayout, parent, false);
  }
}
