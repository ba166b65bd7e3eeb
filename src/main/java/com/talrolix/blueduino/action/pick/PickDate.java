/*
 * Declares the date-pick action, with a default shortcut of Ctrl+Shift+D, run asynchronously
 * through PickDateController with no inflated layout resource.
 */
package com.talrolix.blueduino.action.pick;

import android.view.KeyEvent;

import com.talrolix.blueduino.action.GuiTextAction;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.dbo.SearchOptions;

public class PickDate extends GuiTextAction implements TextActionHandler {
	public static SearchOptions getDefaultShortcut() {
		SearchOptions so = new SearchOptions();
		so.setAction(PickDate.class.getCanonicalName());
		so.setKeyCode(KeyEvent.KEYCODE_D);
		so.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
		so.setFlags(16);
		so.setNote("pickDate");
		return so;
	}

	@Override
	protected String getControllerClass() {
		// The controller is identified by its canonical class name as a string, not by a class
		// object.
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
