/*
 * Deferred task that opens the input method picker for the activity held by its owning callback.
 */
package com.talrolix.blueduino;

final class ShowPickerRunnable implements Runnable {

	final DelayedPickerCallback owner;
	
	ShowPickerRunnable (final DelayedPickerCallback owner) {
		this.owner = owner;
	}
	
    @Override
    public final void run() {
    	InputMethodUtils.showInputMethodPicker(owner.activity);
    }
	
}
