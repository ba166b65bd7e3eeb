package com.talrolix.blueduino.ui.prefs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.XmlIds;

public final class SettingsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The fixed size of 2 sets getCount; titles must stay index-aligned with this array.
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
        // The position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return titles[position];
    }
}
