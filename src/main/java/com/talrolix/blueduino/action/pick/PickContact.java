/*
 * Declares the contact-pick action: a default shortcut of Ctrl+Shift+C, run asynchronously,
 * launching PickContactActivity with no controller class and no inflated layout.
 */
package com.talrolix.blueduino.action.pick;

import android.view.KeyEvent;

import com.talrolix.blueduino.action.GuiTextAction;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.dbo.SearchOptions;

public class PickContact extends GuiTextAction implements TextActionHandler {

	/**
	 * Builds the default shortcut entry for this action. The action holds the canonical class
	 * name of this action.
	 */
	public static SearchOptions getDefaultShortcut() {
		SearchOptions so = new SearchOptions();
		so.setAction(PickContact.class.getCanonicalName());
		so.setKeyCode(KeyEvent.KEYCODE_C);
		so.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
		so.setFlags(17);
		so.setNote("pickContact");
		return so;
	}
	@Override
	protected Class getActivityClass() {
		return PickContactActivity.class;
	}

	@Override
	protected String getControllerClass() {
		// No controller class is named; the activity returned above handles the pick.
		return null;
	}

	@Override
	protected String getInflateResource() {
		return null;
	}

	@Override
	public boolean isAsynchronous() {
		// Marks the action as asynchronous, so its outcome is not available when it is started.
		return true;
	}
}
