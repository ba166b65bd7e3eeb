/*
 * Click handler for the reminder's input-method button: it hides the overlay, then opens the
 * system input-method settings screen.
 */
package com.talrolix.blueduino.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

final class ImeClickListener implements OnClickListener {
	final PurchaseReminder owner;
	final Context context;

	ImeClickListener(PurchaseReminder owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		owner.hide(context);
		final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
		// A context that is not an Activity has no task to join, so the settings activity must be
		// started in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
