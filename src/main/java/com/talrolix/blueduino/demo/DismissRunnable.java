/*
 * Runs on the handler's thread and hides the reminder using the task's context.
 */
package com.talrolix.blueduino.demo;

final class DismissRunnable implements Runnable {
	final ReminderTask task;

	DismissRunnable(ReminderTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.hide(task.context);
	}
}
