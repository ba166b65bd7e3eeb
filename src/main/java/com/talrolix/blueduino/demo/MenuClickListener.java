/*
 * Starts the purchase through ProxyActivity with an empty payload and no intent flags, and reports
 * the click as handled.
 */
package com.talrolix.blueduino.demo;

import android.view.MenuItem;

final class MenuClickListener implements android.view.MenuItem.OnMenuItemClickListener
{
	final BlueduinoDemoActivity activity;
	
	MenuClickListener(BlueduinoDemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem arg0) {
		ProxyActivity.launchPurchase(activity, "", 0);
		return true;
	}
}
