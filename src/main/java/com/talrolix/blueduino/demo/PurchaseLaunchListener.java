/*
 * Runs once ProxyActivity's billing setup completes and starts the purchase described by the
 * intent extras that launchPurchaseFlow wrote. A setup failure or a released helper finishes the
 * activity early.
 */
package com.talrolix.blueduino.demo;

import android.content.Intent;
import android.util.Log;

final class PurchaseLaunchListener implements com.talrolix.billing.OnSetupFinishedListener {
	final ProxyActivity activity;
	final Intent intent;

	PurchaseLaunchListener(ProxyActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void onSetupFinished(com.talrolix.billing.BillingResult result) {
		if (!result.isSuccess()) {
			String msg = "Problem setting up in-app billing: " + result;
			Log.e("SMK/PA", "**** Error: " + msg);
			activity.showMessage("Error: " + msg);
			activity.finish();
			return;
        }
        if (activity.billing == null) {
            activity.finish();
            return;
        }
        
		String sku = intent.getStringExtra("skuName");
		String skuType = intent.getStringExtra("skuType");
		// launchPurchaseFlow writes 192; -1 comes back only when the extra is absent.
		int requestCode = intent.getIntExtra("reqCode", -1);
		String purchasePayload = intent.getStringExtra("reqPayl");
		activity.pendingPurchase = new PurchasePayload(purchasePayload);
		
		// This is the actual purchase initiation
		String msg = "Launching purchase flow for " + sku + " / " + skuType;
		try {
			activity.billing.launchPurchaseFlow(activity, sku, skuType, requestCode,
					activity.purchaseFinishedListener, purchasePayload);
		} catch (IllegalStateException e) {
			de.talrolix.Log2.error(e.getMessage());
		}
		activity.finish();
	}
}
