/*
 * Sends text to ReadService to be read. processText wraps the selected span, or the whole text, in
 * a ReadRequest together with the key layout from AppPreferences. It then starts the service given
 * by getServiceClass, using getServiceReferenceName as the intent action. No text is set on the
 * result; it is only marked copied. Subclasses can override the two protected methods to send the
 * same request to another service.
 */
package com.talrolix.blueduino.action.spec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.ActionApplicability;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.lib.audio.read.ReadRequest;
import com.talrolix.lib.audio.readservice.ReadService;
import com.talrolix.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class TextReader implements TextActionHandler, ActionApplicability {
    /**
     * processText uses this class as the intent target and getServiceReferenceName as the intent
     * action.
     */
    protected Class getServiceClass() {
        return ReadService.class;
    }
    protected String getServiceReferenceName() {
        return "com.talrolix.lib.audio.readservice.ReadService";
    }

    public static SearchOptions getDefaultShortcut()
    {
        SearchOptions result = new SearchOptions();
        result.setAction(TextReader.class.getCanonicalName());
        result.setKeyCode(KeyEvent.KEYCODE_R);
        result.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        result.setFlags(80);
        result.setNote("actTextread");
        return result;
    }
    @Override
    public boolean isApplicable(Context context, String text, TextRange selRange, CharSequence selectedText) {
        return (!StringUtils.isEmpty(text));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public ProcessResult processText(Context context, String text, String argument, TextRange selRange, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        int startPos = 0;
        int endPos = 0;

        ProcessResult result = new ProcessResult();

        // A null text returns an empty result and starts no service.
        if (text == null) {
            result = new ProcessResult();
        } else {
            startPos = 0;
            endPos = text.length();

            // An empty selection reads the whole text. So does a selection with a negative bound,
            // because the substring then runs from 0 to the length.
            if (selRange.getStart() != selRange.getEnd()) {
                if (selRange.getStart() >= 0 && (selRange.getEnd() >= 0)) {
                    startPos = selRange.getStart();
                    endPos = selRange.getEnd();
                }
                // For example, text "hello" with range 1..3 reads "el". substring throws if start
                // exceeds end or end exceeds the text length.
                text = text.substring(startPos, endPos);
            }

            ReadRequest request = new ReadRequest();
            request.setText(text);
            String keyLayout = AppPreferences.getInstance().getKeyLayout(context);
            request.setKeyLayout(keyLayout);
            Intent serviceIntent = new Intent(context, getServiceClass());
            serviceIntent.setAction(getServiceReferenceName());
            // The request is carried as a one-element ReadRequest array under the "readRequest"
            // extra.
            serviceIntent.putExtra("readRequest", new ReadRequest[]{request});
            context.startService(serviceIntent);

            result.markCopied();
        }

        return result;
    }

    @Override
    public boolean isAsynchronous() {
        return false;
    }
}
