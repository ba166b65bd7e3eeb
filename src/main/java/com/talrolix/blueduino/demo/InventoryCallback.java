/*
 * Handles the inventory result for BlueduinoDemoActivity. It stores on the activity whether the
 * upgrade product is owned, relabels and enables or disables the purchase menu item, and saves the
 * outcome encrypted through AppPreferences.
 */
package com.talrolix.blueduino.demo;

import android.content.res.Resources;

final class InventoryCallback implements com.talrolix.billing.OnInventoryLoadedListener
{
	final BlueduinoDemoActivity activity;
	
	InventoryCallback(BlueduinoDemoActivity activity) {
		this.activity = activity;
	}

	// Records whether the upgrade is owned and updates the purchase menu item
	@Override
	public final void onInventoryLoaded(com.talrolix.billing.BillingResult result, com.talrolix.billing.Inventory inventory) {
		// onDestroy nulls billing, so this keeps a destroyed activity from being updated.
		if (activity.billing == null) {
			return;
		}
		if (result.isFailure()) {
			 de.talrolix.Log2.error("Failed to query inventory: " + result);
			return;
		}
		
		final com.talrolix.billing.Purchase purchase = inventory.getPurchase("smartkeys_v2");
		
		activity.purchased = purchase != null;
		// The item exists only after onCreateOptionsMenu has run.
		if (activity.purchaseMenuItem != null) 
		{
			activity.purchaseMenuItem.setEnabled(!activity.purchased);
			Resources res = activity.getResources();
			String v1Name = res.getString(R.string.abPurchaseV2);
			String purchasedV2Name = activity.purchased ? res.getString(R.string.abPurchasedV2) : v1Name;
			activity.purchaseMenuItem.setTitle(purchasedV2Name);
		}
		
		com.talrolix.blueduino.config.AppPreferences.getInstance().saveEncrypted(activity, activity.purchased ? "smartkeys_v2" : "fjlfd(/54kn$&3f");
	}
}
