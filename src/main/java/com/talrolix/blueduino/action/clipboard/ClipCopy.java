/*
 * Copies text to and reads text from the system clipboard. Below Honeycomb it uses the old
 * text-only ClipboardManager, and from Honeycomb on it uses the ClipData API. The list overload
 * also writes every text but the last into the app's ClipboardProvider as history rows, then puts
 * the last one on the system clipboard. processText copies the selected text and shows a toast.
 * The shared instance serves TextInsert, ClipPaste and SelectAllCopy, while ClipCut builds its own
 * ClipCopy.
 */
package com.talrolix.blueduino.action.clipboard;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.clipboard.ClipboardProvider;
import com.talrolix.blueduino.dbo.Document;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ClipCopy implements TextActionHandler {
    /**
     * Holds no fields, so one shared instance can serve every caller.
     */
    private static final ClipCopy instance = new ClipCopy();
    public static SearchOptions getDefaultShortcut() {
        SearchOptions shortcut = new SearchOptions();
        shortcut.setAction(ClipCopy.class.getCanonicalName());
        shortcut.setKeyCode(KeyEvent.KEYCODE_C);
        shortcut.setMetaState(KeyEvent.META_CTRL_ON);
        shortcut.setNote("pickCopy");
        return shortcut;
    }
    public static ClipCopy instance(){
        return instance;
    }
    @SuppressLint("NewApi")
    public void copyToClipboard(Context ctx, CharSequence text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            @SuppressWarnings("deprecation")
            ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
        } else {
            android.content.ClipboardManager manager =
                    (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label comes from a string resource, and the text is stored as a plain-text
            // clip.
            ClipData data = ClipData.newPlainText(ctx.getString(StringIds.clipTextLabel), text);
            manager.setPrimaryClip(data);
        }
    }
    /**
     * The raw list's elements are cast to String for history rows and to CharSequence for the
     * clipboard, so any other element type throws ClassCastException.
     */
    public void copyToClipboard(Context ctx, List texts) {
        long now = System.currentTimeMillis();
        // Stops one short of the end. For example, three texts give two history rows dated now and
        // now+1 ms, so their order stays distinct, and the third text goes to the clipboard.
        for (int i = 0; i < texts.size() - 1; i++) {
            Date date = new Date(now + i);
            Document document = new Document();
            document.setDate(date);
            document.setTitle((String)texts.get(i));
            // The summary field is set to the MIME type string text/plain.
            document.setSummary("text/plain");
            ContentValues values = ItemTable.toContentValues(document);
            ctx.getContentResolver().insert(ClipboardProvider.contentUri, values);
        }
        int count = texts.size() ;
        // An empty list writes nothing and leaves the clipboard as it is.
        if (count > 0) {
            copyToClipboard(ctx, (CharSequence)texts.get(count - 1));
        }
    }
    public CharSequence getTextInClipboard(Context ctx) {
        CharSequence result = null ;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            @SuppressWarnings("deprecation")
            ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            result = manager.getText();
        } else {
            android.content.ClipboardManager manager =
                    (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData data = manager.getPrimaryClip() ;
            // No clip, or a clip with no items, leaves the result null.
            if(data != null) {
                if(data.getItemCount()> 0) {
                    ClipData.Item item = data.getItemAt(0);
                    // Only the first item is read; coerceToText also turns URI or intent items
                    // into text.
                    result = item.coerceToText(ctx);
                }
            }
        }
        return result;
    }
    @Override
    public boolean isAsynchronous() {
        return false;
    }
    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        // The result carries the original text, so copying leaves the editor content unchanged.
        ProcessResult result = new ProcessResult(text);
        // The copied flag is set even when nothing is selected.
        result.markCopied();
        // A null or empty selection skips both the copy and the toast.
        if (!StringUtils.isEmpty(selectedText)) {
            // Copies the selected text, which the callers pass here.
            copyToClipboard(context, selectedText);
            Toast.makeText(context, context.getText(StringIds.clipTextCopied), Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
