/*
 * Shows the purchase reminder from MainActivity, passing 5 as the number of seconds it stays
 * visible.
 */
package com.talrolix.blueduino.demo;

import android.view.View;

final class MainButtonListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainButtonListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		final int defaultSecondsVisible = 5;
		PurchaseReminder.getInstance().showForSeconds(activity, defaultSecondsVisible);
	}
}
