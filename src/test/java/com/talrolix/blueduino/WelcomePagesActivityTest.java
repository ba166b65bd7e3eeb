/*
 * Builds WelcomePagesActivity through its whole lifecycle and checks its pager: three pages, the
 * second titled with title_section2, and a visible section label that shows the introduction text.
 */
package com.talrolix.blueduino;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talrolix.blueduino.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomePagesActivityTest {

	@Test
	public void showsThreeTitledPages() {
		final WelcomePagesActivity activity = Robolectric.buildActivity(WelcomePagesActivity.class).setup().get();
		// Runs posted work so the first page is in place before its label is read.
		ShadowLooper.idleMainLooper();
		final ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.title_section2), pager.getAdapter().getPageTitle(1));
		assertEquals(activity.getString(R.string.welcome_introduction),
				((TextView) activity.findViewById(ViewIds.section_label)).getText().toString());
	}
}
