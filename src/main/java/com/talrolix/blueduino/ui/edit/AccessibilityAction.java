/*
 * Abstract base for actions run on an accessibility node; subclasses must implement the handler
 * method, which gets a context and profile.
 */
package com.talrolix.blueduino.ui.edit;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.talrolix.blueduino.dbo.Profile;

public abstract class AccessibilityAction implements AccessibilityActionHandler {
    @Override
    public abstract void performAccessibilityAction(final Context context, final Profile profile,
            final AccessibilityNodeInfo source);
}
