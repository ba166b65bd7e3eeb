/*
 * Supplies the two settings pages, one from the common and one from the keys preference XML, with
 * titles from string resources. Both pages are built in the constructor. After recreation the
 * fragment manager hands back restored fragments instead, and instantiateItem swaps them into the
 * array with the original page's listeners.
 */
package com.talrolix.blueduino.ui.prefs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.XmlIds;

public final class SettingsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at two entries; the index is the page position, and getCount follows the array length.
     */
    PrefsFragment[] fragments = new PrefsFragment[2];
    String[] titles;

    public SettingsPagerAdapter(final FragmentManager fm, final Context context) {
        super(fm);

        this.fragments[0] = new PrefsFragment(XmlIds.preferences_common);
        this.fragments[1] = new PrefsFragment(XmlIds.preferences_keys);

        this.titles = new String[2];
        titles[0] = context.getString(StringIds.prefSettings);
        titles[1] = context.getString(StringIds.prefSoftkeysAppearance);
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }

    @Override
    public final Fragment getItem(final int position) {
        // FragmentPagerAdapter calls this only when the manager has no fragment for the position,
        // so the prebuilt page is used on first creation.
        return fragments[position];
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final PrefsFragment page = (PrefsFragment) super.instantiateItem(container, position);
        // After a recreation the page is the one the fragment manager restored, not the one built
        // in the constructor: it takes that one's place and its click listeners.
        if (page != fragments[position]) {
            // After the swap, later calls find the same object and skip this branch, so each
            // restored page gets the listeners once.
            page.listeners.addAll(fragments[position].listeners);
            fragments[position] = page;
        }
        return page;
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return titles[position];
    }
}
