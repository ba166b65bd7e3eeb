/*
 * Routes every touch on a view to the input method's layout holder; the holder's return value
 * decides whether the event counts as consumed.
 */
package com.talrolix.blueduino.service;

import android.view.MotionEvent;
import android.view.View;

final class KeyTouchListener implements View.OnTouchListener {

	final SmartKeysInputMethod inputMethod;

	KeyTouchListener(SmartKeysInputMethod inputMethod) {
		this.inputMethod = inputMethod;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		return inputMethod.layoutHolder.onTouch(view, motionEvent);
	}
}
