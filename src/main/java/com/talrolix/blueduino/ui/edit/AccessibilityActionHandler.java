/*
 * Declares one callback that gets a context, a profile and the accessibility node the action is
 * aimed at.
 */
package com.talrolix.blueduino.ui.edit;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.talrolix.blueduino.dbo.Profile;

public interface AccessibilityActionHandler
{
    public void performAccessibilityAction(final Context context, final Profile profile, final AccessibilityNodeInfo source);
}
