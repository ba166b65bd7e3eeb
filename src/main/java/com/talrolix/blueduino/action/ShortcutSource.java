/*
 * Supplies a raw list of shortcuts for the given context.
 */
package com.talrolix.blueduino.action;

import android.content.Context;

import java.util.List;

public interface ShortcutSource {
    public List getShortcuts(Context context);
}
