/*
 * Runnable that repeats a held key: each run sends the key to the controller as a keycode press
 * with no candidate word, then reposts itself on the same handler after the stored delay until
 * cancel is called.
 */
package com.talrolix.ui.fragments;

import android.os.Handler;

import com.talrolix.blueduino.suggestion.KeyMode;
import com.talrolix.blueduino.ui.Key;

final class KeyRepeatTask implements Runnable
{
	final KeyboardLayoutController owner;
	
	public KeyRepeatTask(KeyboardLayoutController owner, Handler handler, Key key, int repeatDelay) {
		this.owner = owner;
		this.cancelled = false;
		this.handler = handler;
		this.key = key;
		this.repeatDelay = repeatDelay;
	}

	public final void cancel() {
		cancelled = true;
	}
	
	@Override
	public final void run() {
		if(cancelled == false) {
			owner.onKeyPressed(key, null, KeyMode.KEYCODE);
			if(repeatDelay > 0) {
				// A delay of 0 or less makes this a single run; cancel stops later runs but does
				// not remove an already posted callback.
				this.handler.postDelayed(this, repeatDelay);
			}
		}
	}
	
	private boolean cancelled;
	private final int repeatDelay;
	private final Handler handler;
	private final Key key;
}
