/*
 * Sets the shared static purchased flag from whether the inventory holds "smartkeys_v2". Unlike
 * InventoryListener, it checks neither the result nor demo.billing.
 */
package com.talrolix.blueduino.demo;

import com.talrolix.billing.BillingResult;
import com.talrolix.billing.Inventory;
import com.talrolix.billing.OnInventoryLoadedListener;

final class PurchasesListener implements OnInventoryLoadedListener {
	final SmartkeysInputDemo demo;

	PurchasesListener(SmartkeysInputDemo demo) {
		this.demo = demo;
	}

	@Override
	public final void onInventoryLoaded(BillingResult result, Inventory inventory) {
		SmartkeysInputDemo.purchased = inventory.hasPurchase("smartkeys_v2");
	}
}
