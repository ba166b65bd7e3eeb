/*
 * Runs on the handler's thread and refreshes the reminder's texts and countdown.
 */
package com.talrolix.blueduino.demo;

final class RefreshRunnable implements Runnable {
	final RefreshTask task;

	RefreshRunnable(RefreshTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.updateViewTexts();
	}
}
