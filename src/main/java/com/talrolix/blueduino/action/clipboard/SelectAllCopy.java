/*
 * Selects all text in the focused field and copies it, by two routes. Through accessibility it
 * sets the node's selection to the whole text and asks the node to copy. Through an
 * InputConnection it reads the extracted text, puts it on the clipboard, selects all and shows a
 * toast. processText only records a request through ActionRecordFactory and returns an empty
 * result marked finished and copied.
 */
package com.talrolix.blueduino.action.clipboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextActionPerformer;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text2.InputConnectionWrapper;
import com.talrolix.blueduino.actionrecord.ActionRecordFactory;

import java.util.concurrent.atomic.AtomicInteger;

public class SelectAllCopy implements TextActionHandler, TextActionPerformer {
    public static SearchOptions getDefaultShortcut() {
        SearchOptions shortcut = new SearchOptions();
        shortcut.setAction(SelectAllCopy.class.getCanonicalName());
        shortcut.setKeyCode(KeyEvent.KEYCODE_A);
        shortcut.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        shortcut.setFlags(16);
        shortcut.setNote("selectAllCopy");
        return shortcut;
    }
    @Override
    public boolean isAsynchronous() {
        return false;
    }
    @Override
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void performAccessibilityAction(Context context,Profile item,
            AccessibilityNodeInfo node) {
        CharSequence text = node.getText();
        if (text != null) {
            Bundle args = new Bundle();
            // The selection spans [0, length), for example 0 to 11 for "hello world".
            int start = 0, textLength = text.length();
            args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, start);
            args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, textLength);
            // The selection has to be set before ACTION_COPY, because the copy acts on the node's
            // current selection.
            node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args);
            node.performAction(AccessibilityNodeInfo.ACTION_COPY);
        }
    }
    @Override
    public void performAction(Context ctx,Profile   item,InputConnection ic) {
        InputConnectionWrapper icw = new InputConnectionWrapper(ic);
        // The batch edit groups the read and the select-all, and the finally block ends it even on
        // the early return.
        ic.beginBatchEdit();
        try {
            ExtractedText origExt = icw.getExtractedText();
            if (origExt == null || origExt.text == null) {
                // Without extracted text nothing is copied, and the return also skips the toast
                // below.
                return;
            }
            // The copy comes from the extracted text rather than from the editor's copy command,
            // so select-all afterwards only shows what was copied.
            ClipCopy.instance().copyToClipboard(ctx,origExt.text.toString());
            ic.performContextMenuAction(android.R.id.selectAll);
        } finally {
            ic.endBatchEdit();
        }
        try {
            String msg = ctx.getString(StringIds.actSelectAllCopied) ;
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception x) {}
    }

    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        // Records this class's canonical name with "speb" and the argument; the text, range and
        // selection are not read.
        ActionRecordFactory.of(context).createRecordNow(
                SelectAllCopy.class.getCanonicalName(),"speb",argument);
        ProcessResult result = new ProcessResult("");
        result.markFinished() ;
        result.markCopied() ;
        return result;
    }
}
