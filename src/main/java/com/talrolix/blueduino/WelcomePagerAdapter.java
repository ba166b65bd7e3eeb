/*
 * Feeds the welcome ViewPager with ContentFragment pages. TITLES and TEXTS are parallel arrays
 * indexed by position, so position 1 has the title title_section2 and the text welcome_tips.
 */
package com.talrolix.blueduino;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolix.ui.fragments.ContentFragment;

/**
 * Pages of the welcome pages, with their titles.
 */
final class WelcomePagerAdapter extends FragmentPagerAdapter {
	/**
	 * Both arrays must keep the same length: getCount uses TEXTS, so a shorter TITLES would throw
	 * in getPageTitle.
	 */
	private static final int[] TITLES = { StringIds.title_section1, StringIds.title_section2, StringIds.title_section3 };
	private static final int[] TEXTS = { StringIds.welcome_introduction, StringIds.welcome_tips, StringIds.welcome_about };

	final WelcomePagesActivity activity;

	WelcomePagerAdapter(final WelcomePagesActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	@Override
	public Fragment getItem(final int position) {
		final Fragment page = new ContentFragment();
		final Bundle args = new Bundle();
		// ContentFragment reads this string resource id from its "text" argument.
		args.putInt("text", TEXTS[position]);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return TEXTS.length;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return activity.getString(TITLES[position]);
	}
}
