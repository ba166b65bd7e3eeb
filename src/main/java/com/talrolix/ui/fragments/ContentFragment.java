/*
 * Inflates the wizard page layout and sets its section label to the string resource id found in
 * the "text" argument, which WelcomePagerAdapter supplies.
 */
package com.talrolix.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;

/**
 * A page of text; its argument "text" is the string resource shown.
 */
public final class ContentFragment extends Fragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Not attached here; the fragment manager adds the returned view to the container.
		final View view = inflater.inflate(LayoutIds.fragment_wizard_dummy, container, false);
		((TextView) view.findViewById(ViewIds.section_label)).setText(getArguments().getInt("text"));
		return view;
	}
}
