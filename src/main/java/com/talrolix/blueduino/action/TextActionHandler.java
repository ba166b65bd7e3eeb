/*
 * Contract for text actions: report whether the action runs asynchronously, and turn the text,
 * argument, range and selection into a ProcessResult.
 */
package com.talrolix.blueduino.action;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public interface TextActionHandler {
    public boolean isAsynchronous();
    /**
     * The range may be null; ClipCut passes null.
     */
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId);
}
