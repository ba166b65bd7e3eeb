/*
 * Cuts by copying the selected text through its own ClipCopy, then returning an empty result text
 * in place of the selection. The delegate's result is discarded, so the returned result has none
 * of its flags set, including copied.
 */
package com.talrolix.blueduino.action.clipboard;

import android.content.Context;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.concurrent.atomic.AtomicInteger;

public class ClipCut implements TextActionHandler {
    /**
     * A private ClipCopy rather than the shared instance; both behave the same because ClipCopy
     * holds no state.
     */
    final ClipCopy clipCopy = new ClipCopy();
    public static SearchOptions getDefaultShortcut() {
        SearchOptions shortcut = new SearchOptions();
        shortcut.setAction(ClipCut.class.getCanonicalName());
        shortcut.setKeyCode(KeyEvent.KEYCODE_X);
        shortcut.setMetaState(KeyEvent.META_CTRL_ON);
        shortcut.setNote("pickCut");
        return shortcut;
    }
    @Override
    public boolean isAsynchronous() {
        return false;
    }
    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        // The range is passed as null; ClipCopy does not read it.
        clipCopy.processText(
                 context, text
                , argument, null, selectedText, recursionLevel, stateId
                );
        // The empty text is the only content of the result; dismissed, finished and copied all
        // stay false.
        return new ProcessResult("");
    }
}
