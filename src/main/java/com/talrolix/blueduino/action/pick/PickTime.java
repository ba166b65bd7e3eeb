/*
 * Declares the time-pick action, with a default shortcut of Ctrl+Shift+T, run asynchronously
 * through PickTimeController with no inflated layout resource.
 */
package com.talrolix.blueduino.action.pick;

import android.view.KeyEvent;

import com.talrolix.blueduino.action.GuiTextAction;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.dbo.SearchOptions;

public class PickTime extends GuiTextAction implements TextActionHandler {
	public static SearchOptions getDefaultShortcut() {
		SearchOptions so = new SearchOptions();
		so.setAction(PickTime.class.getCanonicalName());
		so.setKeyCode(KeyEvent.KEYCODE_T);
		so.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
		so.setFlags(16);
		so.setNote("pickTime");
		return so;
	}

	@Override
	protected String getControllerClass() {
		// The controller is identified by its canonical class name as a string.
		return PickTimeController.class.getCanonicalName();
	}

	@Override
	protected String getInflateResource() {
		return null;
	}

	@Override
	public boolean isAsynchronous() {
		return true;
	}
}
