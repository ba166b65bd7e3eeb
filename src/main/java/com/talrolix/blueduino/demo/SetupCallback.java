/*
 * Continues BlueduinoDemoActivity's billing setup. A failure is only logged, and a success queries
 * inventory into the activity's inventoryListener unless onDestroy has already cleared the helper.
 */
package com.talrolix.blueduino.demo;

final class SetupCallback implements com.talrolix.billing.OnSetupFinishedListener
{
	final BlueduinoDemoActivity activity;
	
	SetupCallback(BlueduinoDemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSetupFinished(com.talrolix.billing.BillingResult result) {
		if (!result.isSuccess()) {
			 de.talrolix.Log2.error("Problem setting up in-app billing: " + result);
			return;
		}
		com.talrolix.billing.BillingHelper helper = activity.billing;
		if (helper != null) {
			helper.queryInventoryAsync(activity.inventoryListener);
		}
	}
}
