package com.talrolix.blueduino.action;

import android.content.Context;

public interface ActionApplicability {
    /**
     * Checked before offering the action for the given package and selection.
     */
    public boolean isApplicable(Context context, String packageName,
            TextRange targetSelection, CharSequence before);
}
