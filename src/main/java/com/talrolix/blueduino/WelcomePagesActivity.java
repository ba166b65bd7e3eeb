/*
 * Shows the welcome pages in a ViewPager backed by WelcomePagerAdapter, and uses the wizard menu
 * resource as its options menu.
 */
package com.talrolix.blueduino;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;

/**
 * The welcome pages: introduction, tips and about, one page each.
 */
public class WelcomePagesActivity extends FragmentActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must contain ViewIds.pager, which is looked up next and given the adapter.
		setContentView(LayoutIds.activity_wizard);
		((ViewPager) findViewById(ViewIds.pager)).setAdapter(new WelcomePagerAdapter(this));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(MiscResIds.wizard, menu);
		return true;
	}
}
