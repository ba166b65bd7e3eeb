/*
 * One-shot timer task that posts a DismissRunnable to the handler, so the overlay is removed on
 * the handler's looper thread. It keeps the context that hide needs.
 */
package com.talrolix.blueduino.demo;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

final class ReminderTask extends TimerTask {
	final PurchaseReminder owner;
	final Handler handler;
	final Context context;

	ReminderTask(PurchaseReminder owner, Handler handler, Context context) {
		this.owner = owner;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {
		handler.post(new DismissRunnable(this));
	}
}
