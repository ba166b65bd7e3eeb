package com.talrolix.blueduino.action;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public interface TextActionHandler {
    /**
     * True when the handler finishes its work outside processText, for example in a launched
     * activity.
     */
    public boolean isAsynchronous();
    /**
     * The selection may be null; ClipCut passes null.
     */
    public ProcessResult processText(Context context, String packageName,
            String targetText, TextRange targetSelection, CharSequence before, int type, AtomicInteger rid);
}
