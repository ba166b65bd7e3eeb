/*
 * Settings activity that shows two preference pages in a ViewPager, starting on the first. A click
 * on the first page's softkey-appearance preference is forwarded through its listeners to
 * SettingsTabListener, which switches to the second page. Its own change and click callbacks
 * accept every change and report every click handled.
 */
package com.talrolix.blueduino.ui.prefs;

import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;

public class Settings extends FragmentActivity implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.settings);
        pager = (ViewPager) findViewById(ViewIds.prefsViewpager);

        final SettingsPagerAdapter adapter = new SettingsPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        // The listener goes on the page built by the adapter's constructor; instantiateItem copies
        // it onto a restored page that replaces that one.
        adapter.fragments[0].addClickListener(new SettingsTabListener(this));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
