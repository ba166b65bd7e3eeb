/*
 * Click handler for the reminder's OK button: it hides the overlay, then starts the purchase flow
 * through ProxyActivity.
 */
package com.talrolix.blueduino.demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OkClickListener implements OnClickListener {
	final PurchaseReminder owner;
	final Context context;

	OkClickListener(PurchaseReminder owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		owner.hide(context);
		// Uses the reminder's stored context, set by show, with the new-task flag.
		ProxyActivity.launchPurchase(owner.context, "", Intent.FLAG_ACTIVITY_NEW_TASK);
	}
};
