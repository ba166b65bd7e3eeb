/*
 * Inserts a Profile's description as text by two routes. Through an InputConnection it commits the
 * text with commitTextWithCursor. Through accessibility it puts the text on the clipboard and
 * pastes it into the node. processText returns the text untouched, and enqueueIpcEntry stores a
 * pending insert as a record through ActionRecordFactory.
 */
package com.talrolix.blueduino.action;

import android.content.Context;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputConnection;

import com.talrolix.blueduino.action.clipboard.ClipCopy;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text2.InputConnectionWrapper;
import com.talrolix.blueduino.actionrecord.ActionRecordFactory;

import java.util.concurrent.atomic.AtomicInteger;

public class TextInsert implements TextActionHandler, TextActionPerformer {
    /**
     * Stores the text in a record tagged with this class's canonical name and "spec".
     */
    public static void enqueueIpcEntry(Context context, String text) {
        ActionRecordFactory.of(context).createRecordNow(TextInsert.class.getCanonicalName(), "spec", text);
    }

    public static SearchOptions getDefaultShortcut() {
        SearchOptions shortcut = new SearchOptions();
        shortcut.setAction(TextInsert.class.getCanonicalName());
        shortcut.setKeyCode(KeyEvent.KEYCODE_D);
        shortcut.setMetaState(28730);
        shortcut.setFlags(32);
        shortcut.setNote("textInsert");
        return shortcut;
    }

    @Override
    public boolean isAsynchronous() {
        return false;
    }

    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        // Returns the text unchanged; the insertion itself happens in
        // performAction.
        return new ProcessResult(text);
    }

    @Override
    public void performAction(Context context, Profile item, InputConnection ic) {
        final String insertText = item.getDescription();
        // A null description inserts nothing.
        if (insertText != null) {
            new InputConnectionWrapper(ic).commitTextWithCursor(insertText, 0);
        }
    }

    @Override
    public void performAccessibilityAction(Context context, Profile item, AccessibilityNodeInfo node) {
        // A null item or description does nothing, so the clipboard is left unchanged.
        if (item != null && item.getDescription() != null) {
            String insertText = item.getDescription();
            // Overwrites the clipboard with the text so that ACTION_PASTE inserts it; the previous
            // clip is not put back.
            ClipCopy.instance().copyToClipboard(context, insertText);
            node.performAction(AccessibilityNodeInfo.ACTION_PASTE);
        }
    }
}
