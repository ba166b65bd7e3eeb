/*
 * Adds an InputConnection path to the inherited accessibility handling, so an action can act on a
 * Profile directly in an editor.
 */
package com.talrolix.blueduino.action;

import android.content.Context;
import android.view.inputmethod.InputConnection;

import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.ui.edit.AccessibilityActionHandler;

public interface TextActionPerformer extends AccessibilityActionHandler {
    public void performAction(Context context, Profile item, InputConnection ic);
}
