/*
 * Saves a newly chosen keyboard layout when its radio button is clicked in the list bound by
 * KeyLayoutAdapter. It reads the layout key from the tags the adapter set, shows a toast naming
 * the locale, and writes the key straight to the same preference key that AppPreferences.getLocale
 * reads.
 */
package com.talrolix.blueduino.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talrolix.blueduino.StringIds;

import java.util.Locale;

final class KeyLayoutClickListener implements View.OnClickListener {

  final KeyLayoutAdapter adapter;

  KeyLayoutClickListener(final KeyLayoutAdapter adapter) {

    this.adapter = adapter;
  }

  @Override
  public final void onClick(final View v) {

    final Context context = adapter.getContext();

    // The radio button's tag is its row view, and the row's tag is the layout key string.
    final View view = (View) v.getTag();

    final String layoutKey = (String) view.getTag();

    final RadioButton btn = (RadioButton) v;

    // Nothing is saved unless the button is checked after the click.
    if (btn.isChecked()) {

      final Locale locale = AppPreferences.getInstance().parseLocale(layoutKey);

      final String message = context.getResources().getString(StringIds.vgKeyLayoutChangedText,

          locale.getDisplayLanguage(), locale.getDisplayCountry());

      Toast.makeText(context, message, Toast.LENGTH_LONG).show();

      // Rebuilds the key from the parsed locale, so a well-formed key such as "US_en" is stored
      // unchanged.
      final String localeKey = AppPreferences.getInstance().localeKey(locale);

      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      final SharedPreferences.Editor editor = prefs.edit();

      editor.putString(AppPreferences.KEY_LAYOUT, localeKey);

      editor.commit();

    }
  }
}
