/*
 * Declares the position-pick action with a default shortcut of Ctrl+Shift+P. Like PickDate, it is
 * asynchronous, has no inflated layout and names PickDateController as its controller, so it runs
 * the same date picker flow.
 */
package com.talrolix.blueduino.action.pick;

import android.view.KeyEvent;

import com.talrolix.blueduino.action.GuiTextAction;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.dbo.SearchOptions;

public class PickPosition extends GuiTextAction implements TextActionHandler {
	public static SearchOptions getDefaultShortcut() {
		SearchOptions so = new SearchOptions();
		so.setAction(PickPosition.class.getCanonicalName());
		so.setKeyCode(KeyEvent.KEYCODE_P);
		so.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
		so.setFlags(16);
		so.setNote("pickPosition");
		return so;
	}

	@Override
	protected String getControllerClass() {
		// Names the same controller as PickDate, so selecting a value goes through
		// DateSelectListener.
		return PickDateController.class.getCanonicalName();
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
