/*
 * Contract that ProxyActivity loads by name to set up billing and start purchases.
 */
package com.talrolix.blueduino.demo;

import android.content.Context;

public interface PurchaseLauncher
{
	Object setupBilling(Context context, com.talrolix.billing.OnInventoryLoadedListener inventoryListener);
	void launchPurchaseFlow(Context context, String payload, int request);
}
