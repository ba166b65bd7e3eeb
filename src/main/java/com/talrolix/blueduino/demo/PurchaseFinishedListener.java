/*
 * Handles the end of a purchase started by PurchaseLaunchListener. Failures are logged and shown.
 * A completed upgrade purchase shows thanks, sets the input method's shared purchased flag and
 * saves the product id encrypted. A subscription shows its own thanks. Every path finishes
 * ProxyActivity.
 */
package com.talrolix.blueduino.demo;

import android.util.Log;

final class PurchaseFinishedListener implements com.talrolix.billing.OnPurchaseFinishedListener {
	final ProxyActivity activity;

	PurchaseFinishedListener(ProxyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchaseFinished(com.talrolix.billing.BillingResult result) {
		String msg = "Purchase finished: " + result + ", purchase: "
				+ (Object) null;
		
		if (activity.billing == null) {
			activity.finish();
			return;
		}
		if (result.isFailure()) {
			msg = "Error purchasing: " + result;
			Log.e("SMK/PA", "**** Error: " + msg);
			activity.showMessage("Error: " + msg);
			activity.finish();
			return;
		}

		final String skuV2 = "smartkeys_v2";
		final String skuSubscription = "softkeyboard_full_functionality_with_one_year_of_support";
		
		if (skuV2.equals(com.talrolix.billing.Purchase.getSku())) {
			msg = activity.getResources().getString(R.string.abPurchaseThanks);
			activity.showMessage(msg);
			// The flag is static, so SmartkeysInputDemo in the same process stops starting billing
			// and stops showing the reminder from now on.
			SmartkeysInputDemo.purchased = true;
			com.talrolix.blueduino.config.AppPreferences.getInstance().saveEncrypted(activity, skuV2);
		}
		
		if (com.talrolix.billing.Purchase.getSku().equals(skuSubscription)) 
		{
			msg = "Thank you for subscribing!";
			activity.showMessage(msg);
		}
		
		activity.finish();
		return;
    }
}
