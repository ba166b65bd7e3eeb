/*
 * Entry screen of the demo: it loads the layout, wires one button to show the purchase reminder
 * and another to open BlueduinoDemoActivity, and runs a user dictionary query.
 */
package com.talrolix.blueduino.demo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.talrolix.blueduino.dictionary.UserDictionaryQuery;
import com.talrolix.ui.fragments.ContentFragment;

public class MainActivity extends FragmentActivity {
	private ContentFragment contentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		Button button = (Button) findViewById(R.id.buttonMain1);
		button.setOnClickListener(new MainButtonListener(this));
		
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new OpenActivityListener(this));

		// The query runs with an empty prefix, and its constructor receives null as the second
		// argument.
		final String prefix = "";
		new UserDictionaryQuery(this, null).query(prefix);

		// Pass the intent extras to the fragment when the activity is recreated
		if (savedInstanceState != null && contentFragment != null) {
			contentFragment.setArguments(this.getIntent().getExtras());
		}
	}

}
