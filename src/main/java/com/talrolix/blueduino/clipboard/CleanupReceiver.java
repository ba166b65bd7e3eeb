/*
 * Forwards every broadcast it receives to its ClipCleanupScheduler, which then deletes expired
 * clip items from the database.
 */
package com.talrolix.blueduino.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CleanupReceiver extends BroadcastReceiver {
	final ClipCleanupScheduler owner;

	CleanupReceiver(ClipCleanupScheduler owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.deleteExpiredItems();
	}
}
