/*
 * Continues ProxyActivity.setupBilling once setup completes. A failure is logged and shown in a
 * dialog, and a success starts an inventory query that reports to the listener given at
 * construction.
 */
package com.talrolix.blueduino.demo;

import android.util.Log;

final class InventoryLoadListener implements com.talrolix.billing.OnSetupFinishedListener
{
	final ProxyActivity activity;
	final com.talrolix.billing.OnInventoryLoadedListener inventoryListener;
	
	InventoryLoadListener(ProxyActivity activity, com.talrolix.billing.OnInventoryLoadedListener inventoryListener) {
		this.activity = activity;
		this.inventoryListener = inventoryListener;
	}
	
	@Override
	public final void onSetupFinished(com.talrolix.billing.BillingResult result) {
		if (!result.isSuccess()) {
            String msg = "Problem setting up in-app billing: " + result;
            Log.e("SMK/PA", "**** Error: " + msg);
            activity.showMessage("Error: " + msg);
            return;
		}
		// Skipped when onDestroy has already released the helper.
		if (activity.billing != null) {
			activity.billing.queryInventoryAsync(inventoryListener);
		}
	}
}
