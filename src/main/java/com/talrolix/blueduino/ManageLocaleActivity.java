/*
 * Hosts a LocaleLayoutListFragment as the activity's whole content.
 */
package com.talrolix.blueduino;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talrolix.ui.fragments.LocaleLayoutListFragment;

/**
 * The key-layout chooser.
 */
public class ManageLocaleActivity extends FragmentActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the old one, and adding again would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocaleLayoutListFragment()).commit();
		}
	}
}
