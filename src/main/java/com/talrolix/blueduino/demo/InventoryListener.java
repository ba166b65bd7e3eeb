/*
 * Handles a SmartkeysInputDemo inventory query. It returns at once when demo.billing is null. A
 * failed query is reported through showError. A successful one sets the static purchased flag from
 * the "smartkeys_v2" product and helperReady from the one-year subscription product, then marks
 * the nag as pending.
 */
package com.talrolix.blueduino.demo;

import com.talrolix.billing.BillingResult;
import com.talrolix.billing.Inventory;
import com.talrolix.billing.OnInventoryLoadedListener;
import com.talrolix.billing.Purchase;

final class InventoryListener implements OnInventoryLoadedListener {
	final SmartkeysInputDemo demo;

	InventoryListener(SmartkeysInputDemo demo) {
		this.demo = demo;
	}

	@Override
	public final void onInventoryLoaded(BillingResult result, Inventory inventory) {
		// A null billing field makes a late answer do nothing.
		if (demo.billing == null)
			return;

		if (result.isFailure()) {
			SmartkeysInputDemo.showError(demo, "Failed to query inventory: " + result);
		} else {
			SmartkeysInputDemo.purchased = inventory.getPurchase("smartkeys_v2") != null;
			Purchase plus = inventory
					.getPurchase("softkeyboard_full_functionality_with_one_year_of_support");
			demo.helperReady = plus != null;
			new StringBuilder("User ").append(demo.helperReady ? "HAS" : "DOES NOT HAVE").append(
					" subscription.");
			// Called only after a successful query: the nag waits for the inventory's answer.
			SmartkeysInputDemo.setNagPending(demo);
		}
	}
}
