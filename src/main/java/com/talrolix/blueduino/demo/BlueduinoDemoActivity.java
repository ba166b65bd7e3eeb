/*
 * Adds in-app billing to the shortcut manager screen. onCreate starts billing setup, SetupCallback
 * then queries inventory through inventoryListener, and InventoryCallback records ownership and
 * updates the purchase menu item that onCreateOptionsMenu adds. Clicking that item hands off to
 * ProxyActivity, and onDestroy disposes of the helper.
 */
package com.talrolix.blueduino.demo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.talrolix.blueduino.ManageShortcutActivity;

public class BlueduinoDemoActivity extends ManageShortcutActivity {
	
	com.talrolix.billing.BillingHelper billing;
	MenuItem purchaseMenuItem;
	
	private PurchasePayload purchasePayload = new PurchasePayload(null);
	private boolean paywallShown = false;
	
	boolean purchased = false;
	
	@Override
	protected final Class getServiceClass() {
		return SnippetsService.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		billing = new com.talrolix.billing.BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		com.talrolix.billing.BillingHelper ready = billing;
		ready.startSetup(new SetupCallback(this));
	}
	
	/**
	 * Initialized at construction, so it is already set when SetupCallback uses it after onCreate.
	 */
	com.talrolix.billing.OnInventoryLoadedListener inventoryListener = new InventoryCallback(this);
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = super.onCreateOptionsMenu(menu);
		purchaseMenuItem = menu.add(R.string.abPurchaseV2);
		purchaseMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		purchaseMenuItem.setOnMenuItemClickListener(new MenuClickListener(this));
		
		return res;
	}
	
	@Override
	protected void onDestroy() {
		if (billing != null) {
			try {
				com.talrolix.billing.BillingHelper helper = billing;
				helper.dispose();
			} catch (Exception e) {
				de.talrolix.Log2.errorWithCause("", e);
			}
			// Clearing the field makes pending billing callbacks, which check it for null, return
			// without touching this activity.
			billing = null;
		}
		super.onDestroy();
	}
}
