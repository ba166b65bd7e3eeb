/*
 * Repeating timer task that posts a RefreshRunnable to the handler, so the overlay's views are
 * updated on its looper thread.
 */
package com.talrolix.blueduino.demo;

import android.os.Handler;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	final PurchaseReminder owner;
	final Handler handler;

	RefreshTask(PurchaseReminder owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.post(new RefreshRunnable(this));
	}
}
