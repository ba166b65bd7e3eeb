/*
 * Robolectric test of the locale manager's layout list. It finds the row for German in Germany and
 * checks that its radio button is off and its icon is shown. It then clicks the button and expects
 * the saved key layout "DE_de", a toast naming the language and country, and the row checked when
 * rebuilt.
 */
package com.talrolix.blueduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.demo.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageLocaleActivityTest {

	@Test
	public void listsTheLayoutsAndAClickChoosesOne() {
		final ManageLocaleActivity activity = Robolectric.buildActivity(ManageLocaleActivity.class).setup().get();
		// Lets the list's loader deliver its cursor before the rows are read.
		ShadowLooper.idleMainLooper();
		final ListView list = (ListView) activity.findViewById(ViewIds.layoutList);
		final Cursor rows = ((CursorAdapter) list.getAdapter()).getCursor();
		int german = -1;
		// The cursor starts before the first row, so moveToNext visits each row; the last match
		// wins.
		while (rows.moveToNext()) {
			if ("DE".equals(rows.getString(rows.getColumnIndex("_countryid"))) && "de".equals(rows.getString(rows.getColumnIndex("_languageid")))) {
				german = rows.getPosition();
			}
		}
		View row = list.getAdapter().getView(german, null, list);
		assertFalse(((RadioButton) row.findViewById(ViewIds.vgKeyLayoutRadioButtonSelected)).isChecked());
		assertEquals(View.VISIBLE, row.findViewById(ViewIds.vgKeyLayoutImageViewIcon).getVisibility());

		row.findViewById(ViewIds.vgKeyLayoutRadioButtonSelected).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("DE_de", AppPreferences.getKeyLayout(activity));
		assertEquals(activity.getString(R.string.vgKeyLayoutChangedText, Locale.GERMANY.getDisplayLanguage(), Locale.GERMANY.getDisplayCountry()),
				ShadowToast.getTextOfLatestToast());
		// A fresh row view shows whether the adapter reads the new choice.
		row = list.getAdapter().getView(german, null, list);
		assertTrue(((RadioButton) row.findViewById(ViewIds.vgKeyLayoutRadioButtonSelected)).isChecked());
	}
}
