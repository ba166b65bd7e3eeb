/*
 * Checks that tapping the star in a shortcut list row marks that shortcut as a favourite, both in
 * the row's icon and in the stored shortcut. A shortcut is inserted through ShortcutProvider, the
 * ShortcutList activity is built, and the row whose tag carries that shortcut's id is found among
 * the adapter's views.
 */
package com.talrolix.blueduino.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrolix.blueduino.DrawableIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.SearchOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShortcutListTest {

	@Test
	public void theStarOfARowMakesItsShortcutAFavourite() {
		final SearchOptions shortcut = new SearchOptions();
		shortcut.setLabel("sig");
		shortcut.setParam("Best regards");
		// Inserting assigns the id that the row search below compares against.
		ShortcutProvider.insertShortcut(RuntimeEnvironment.getApplication(), shortcut);

		final ShortcutList activity = Robolectric.buildActivity(ShortcutList.class).setup().get();
		final ListView list = activity.getListView();
		View row = null;
		// Walks the adapter's rows from index 0 up to the tagged one; the loop has no other stop,
		// so the inserted shortcut must be in the list.
		for (int i = 0; row == null; i++) {
			final View view = list.getAdapter().getView(i, null, list);
			if (((SearchOptions) view.getTag()).getId() == shortcut.getId()) {
				row = view;
			}
		}
		final ImageView star = (ImageView) row.findViewById(ViewIds.vgShortcutFavorite);
		// A new shortcut starts without the favourite icon.
		assertEquals(DrawableIds.icon_star_desel, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());

		// The click sets the selected icon and stores FLAG_FAVORITE in the shortcut's count bits,
		// which the next two lines read back.
		star.performClick();
		assertEquals(DrawableIds.icon_star_sel, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());
		assertTrue((ShortcutProvider.loadShortcut(activity, shortcut.getId()).getCount() & ShortcutAdapter.FLAG_FAVORITE) != 0);
	}
}
