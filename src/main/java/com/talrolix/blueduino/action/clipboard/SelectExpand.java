/*
 * Grows the cursor or selection to whole words with TextRange.expandToWord, by two routes. Through
 * accessibility it reads the node's text and selection and sets the widened selection. Through an
 * InputConnection it turns the cursor offset into an empty range and selects the word around it.
 * It is offered only for non-empty text, and processText, like SelectAllCopy's, records a request
 * and returns an empty result marked finished and copied.
 */
package com.talrolix.blueduino.action.clipboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

import com.talrolix.blueduino.action.ActionApplicability;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextActionPerformer;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text2.InputConnectionWrapper;
import com.talrolix.blueduino.actionrecord.ActionRecordFactory;
import com.talrolix.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class SelectExpand implements TextActionHandler,ActionApplicability,TextActionPerformer {
    public static SearchOptions getDefaultShortcut() {
        SearchOptions shortcut = new SearchOptions();
        shortcut.setAction(SelectExpand.class.getCanonicalName());
        shortcut.setKeyCode(KeyEvent.KEYCODE_E);
        shortcut.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        shortcut.setFlags(64);
        shortcut.setNote("selectExpand");
        return shortcut;
    }
    @Override
    public boolean isApplicable(Context context, String text,
            TextRange range, CharSequence selectedText) {
        // Applicable only when there is text.
        return !StringUtils.isEmpty(text);
    }
    @Override
    public boolean isAsynchronous() {
        return false;
    }
    @Override
    @SuppressLint("NewApi")
    public void performAccessibilityAction(Context context,Profile   item,
            AccessibilityNodeInfo node) {
        CharSequence text = node.getText();
        if (text != null) {
            final String orig = text.toString() ;
            TextRange tr = new TextRange(0,node.getTextSelectionStart(),node.getTextSelectionEnd());
            // For example, in "ab cd" a cursor at 4 becomes [3,5), which selects "cd"; a selection
            // instead takes the whitespace-skipping branch.
            tr = tr.expandToWord(orig);
            Bundle args = new Bundle();
            args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, tr.getStart());
            args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, tr.getEnd());
            // ACTION_SET_SELECTION with start and end arguments replaces the node's selection.
            node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args);
        }
    }

    @Override
    public void performAction(Context ctx,Profile   item,InputConnection ic) {
        InputConnectionWrapper icw = new InputConnectionWrapper(ic);
        ic.beginBatchEdit();
        try {
            // The offset is the length of the text before the cursor; -1 skips the expansion, and
            // the batch edit still ends.
            int offset = icw.textBeforeCursorLength();
            if(offset != -1) {
                ExtractedText origExt = icw.getExtractedText();
                if (origExt != null && origExt.text != null) {
                    // A single offset builds an empty range, so expandToWord takes its
                    // word-around-cursor branch.
                    TextRange tr = new TextRange(offset);
                    tr = tr.expandToWord(origExt.text.toString());
                    // Passing both ends selects the whole word instead of only moving the cursor.
                    icw.setCursor(tr.getStart(), tr.getEnd());
                }
            }
        } finally {
            ic.endBatchEdit();
        }
    }

    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        // Records this class's canonical name with "speb" and the argument; the text, range and
        // selection are not read here.
        ActionRecordFactory.of(context).createRecordNow(
                SelectExpand.class.getCanonicalName(),"speb",argument);
        // Empty text with finished and copied set, as in SelectAllCopy.
        ProcessResult result = new ProcessResult("");
        result.markFinished() ;
        result.markCopied() ;
        return result;
    }
}
