/*
 * Pastes by returning the clipboard's first item as result text for the caller to put in place of
 * the range; it does not touch the editor itself. A reversed range or an empty clipboard yields an
 * empty string, so the result text is never null.
 */
package com.talrolix.blueduino.action.clipboard;

import android.content.Context;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.concurrent.atomic.AtomicInteger;

public class ClipPaste implements TextActionHandler {
    public static SearchOptions getDefaultShortcut() {
        SearchOptions shortcut = new SearchOptions();
        shortcut.setAction(ClipPaste.class.getCanonicalName());
        shortcut.setKeyCode(KeyEvent.KEYCODE_V);
        shortcut.setMetaState(KeyEvent.META_CTRL_ON);
        shortcut.setFlags(16);
        shortcut.setNote("pickPaste");
        return shortcut;
    }
    @Override
    public boolean isAsynchronous() {
        return false;
    }
    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        ProcessResult result = null ;
        // A reversed selection, end before start, is not pasted and inserts nothing.
        int selection = range.getEnd() - range.getStart();
        if(selection < 0) {
            result = new ProcessResult("");
        } else {
            // Reads through the shared ClipCopy, so the Honeycomb split applies here as well.
            CharSequence clip = ClipCopy.instance().getTextInClipboard(context);
            // An empty or non-text clipboard also inserts nothing.
            if(clip != null) {
                // Non-text items arrive as their coerced text.
                result = new ProcessResult(clip.toString());
            } else {
                result = new ProcessResult("");
            }
        }
        return result;
    }
}
