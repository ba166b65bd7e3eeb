/*
 * Adapts an InputConnection to the InputSink interface and adds helpers for the cursor, composing
 * text, deletion and extracted text. Every method checks the connection for null first, so a
 * wrapper around null does nothing, and textBeforeCursorLength returns -1.
 */
package com.talrolix.blueduino.text2;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.talrolix.blueduino.suggestion.InputSink;

import java.util.Random;

public final class InputConnectionWrapper implements InputSink {

    private final InputConnection connection;

    public InputConnectionWrapper(final InputConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void commit() {
        if (this.connection != null) {
            // finishComposingText leaves the composing text in the field and ends the composition.
            this.connection.finishComposingText();
        }
    }

    @Override
    public final void onKeyCode(final int code) {
        if (this.connection != null) {
            // press and release share the down time, flagged as soft keyboard events
            final long downTime = SystemClock.uptimeMillis();
            this.connection.sendKeyEvent(new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, code, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            // The up event takes a new event time but reuses the down time, so both events
            // describe the same press.
            this.connection.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), downTime, KeyEvent.ACTION_UP, code, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }

    public final void setCursor(final int cursor, final int selectionEnd) {
        if (this.connection != null) {
            this.connection.setSelection(cursor, selectionEnd);
        }
    }

    @Override
    public final void onKeyEvent(final KeyEvent event) {
        if (this.connection != null) {
            this.connection.sendKeyEvent(event);
        }
    }

    @Override
    public final void onText(final String text) {
        // A cursor of 1 puts the cursor just after the committed text.
        commitTextWithCursor(text, 1);
    }

    @Override
    public final void onComposing(final String text, final int cursor) {
        if (text != null && this.connection != null) {
            this.connection.setComposingText(text, cursor);
        }
    }

    public final int textBeforeCursorLength() {
        int result = -1;
        if (this.connection != null) {
            // Integer.MAX_VALUE asks for all text before the cursor, and flag 0 returns it without
            // styles. The result stays -1 when there is no connection or the editor returns null,
            // so "unknown" is distinct from 0.
            final CharSequence textBeforeCursor = this.connection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
            if (textBeforeCursor != null) {
                result = textBeforeCursor.length();
            }
        }
        return result;
    }

    public final void setCursorAt(final int cursor) {
        if (this.connection != null) {
            this.connection.setSelection(cursor, cursor);
        }
    }

    public final void replaceComposing(final String text) {
        if (text != null && this.connection != null) {
            // The first finish commits any composition already pending. The new text is then set
            // as composing and finished at once, so it ends up committed with the cursor after it.
            this.connection.finishComposingText();
            this.connection.setComposingText(text, 1);
            this.connection.finishComposingText();
        }
    }

    public final void commitTextWithCursor(final String text, final int cursor) {
        if (this.connection != null) {
            this.connection.commitText(text, cursor);
        }
    }

    public final InputConnection getConnection() {
        return this.connection;
    }

    public final void deleteBeforeCursor(final int count) {
        if (this.connection != null) {
            // Deletes count chars before the cursor and none after it.
            this.connection.deleteSurroundingText(count, 0);
        }
    }

    public final void commitPlainText(final String text) {
        if (this.connection != null) {
            // A cursor of 1 places the cursor after the inserted text.
            this.connection.commitText(text, 1);
        }
    }

    public final ExtractedText getExtractedText() {
        ExtractedText extractedText = null;
        if (this.connection != null) {
            final ExtractedTextRequest request = new ExtractedTextRequest();
            // Each call uses a fresh random token. Flag 0 asks for a single snapshot and does not
            // set GET_EXTRACTED_TEXT_MONITOR, so no further updates are requested. The result is
            // null when there is no connection or the editor returns null.
            request.token = new Random(0x34a0b42b846ad3fcL ^ System.currentTimeMillis()).nextInt();
            extractedText = this.connection.getExtractedText(request, 0);
        }
        return extractedText;
    }
}
