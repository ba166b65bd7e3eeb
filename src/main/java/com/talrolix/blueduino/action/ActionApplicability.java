package com.talrolix.blueduino.action;

import android.content.Context;

public interface ActionApplicability {
    /**
     * Checked before offering the action for the given text and selection.
     */
    public boolean isApplicable(Context context, String text,
            TextRange range, CharSequence selectedText);
}
