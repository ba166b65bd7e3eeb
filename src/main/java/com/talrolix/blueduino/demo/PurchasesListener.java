package com.talrolix.blueduino.demo;

import com.talrolix.billing.InventoryQueryListener;
import com.talrolix.billing.PurchaseInventory;
import com.talrolix.billing.QueryResult;

final class PurchasesListener implements InventoryQueryListener {
	final SmartkeysInputDemo demo;

	PurchasesListener(SmartkeysInputDemo demo) {
		this.demo = demo;
	}

	@Override
	public final void onQueryFinished(QueryResult result, PurchaseInventory inventory) {
		// The result status is not checked; inventory is assumed to be non-null.
		SmartkeysInputDemo.purchased = inventory.hasPurchase("smartkeys_v2");
	}
}
