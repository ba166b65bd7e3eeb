/*
 * Runnable that sets a key's pressed state, reading the key's color filter before and putting it
 * back after; the controller posts one to press and one to release.
 */
package com.talrolix.ui.fragments;

import android.graphics.ColorFilter;

import com.talrolix.blueduino.ui.Key;

final class KeyPressTask implements Runnable
{
	public KeyPressTask(Key key, boolean pushDown) {
		this.key = key;
		this.pushDown = pushDown;
	}
	
	@Override
	public final void run() {
		final ColorFilter filter = this.key.getColorFilter();
		this.key.setPressed(this.pushDown);
		this.key.setColorFilter(filter);
	}
	
	private Key key;
	private boolean pushDown;
}
