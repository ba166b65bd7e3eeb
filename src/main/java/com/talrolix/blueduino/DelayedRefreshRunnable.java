package com.talrolix.blueduino;

/**
 * Runs on the callback's handler and opens the picker for the owning activity.
 */
final class DelayedRefreshRunnable implements Runnable {

	final DelayedRefreshCallback owner;
	
	DelayedRefreshRunnable (final DelayedRefreshCallback owner) {
		this.owner = owner;
	}
	
    @Override
    public final void run() {
    	InputMethodUtils.showInputMethodPicker(owner.activity);
    }
	
}
