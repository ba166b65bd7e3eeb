/*
 * Opens BlueduinoDemoActivity from MainActivity on click, using an explicit intent with no extras.
 */
package com.talrolix.blueduino.demo;

import android.content.Intent;
import android.view.View;

final class OpenActivityListener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenActivityListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, BlueduinoDemoActivity.class);
		activity.startActivity(intent);
	}
}
