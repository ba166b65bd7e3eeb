/*
 * Handles a long press on a candidate button by offering to delete the word behind its Suggestion
 * tag. The suggestion's word source picks a content provider URI, and the word is appended to it.
 * A yes/no dialog attached to the key view's window then passes that URI to
 * DeleteCandidateListener, which acts only when the user confirms.
 */
package com.talrolix.blueduino.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.suggestion.Suggestion;
import com.talrolix.blueduino.config.FrequencyProvider;
import com.talrolix.blueduino.config.ShortcutProvider;

final class CandidateLongClickListener implements View.OnLongClickListener {
    final KeyView keyView;

    CandidateLongClickListener(KeyView keyView) {
        this.keyView = keyView;
    }

    @Override
    public final boolean onLongClick(View view) {
        final Context context = this.keyView.getContext();
        Object tag = ((Button) view).getTag();

        if (tag instanceof Suggestion) {
            final Suggestion suggestion = (Suggestion) tag;
            Uri uri;
            // Only frequency and shortcut words can be deleted; any other source gives a null URI
            // and no dialog.
            switch (suggestion.getWordSource()) {
                case FREQUENCY:
                    uri = FrequencyProvider.getIdUri();
                    break;
                case SHORTCUT:
                    uri = ShortcutProvider.getBaseUri();
                    break;
                default:
                    uri = null;
                    break;
            }

            if (uri != null) {
                // The dialog shows the display text, but the URI is built from the raw word; for
                // example, base URI plus word "foo" gives base/foo.
                String word = suggestion.getDisplayText();

                final Uri finalUri = Uri.withAppendedPath(uri, suggestion.getWord());
                AlertDialog.Builder message = new AlertDialog.Builder(context)
                        .setTitle(context.getString(StringIds.dlgDelete))
                        .setMessage(context.getString(StringIds.dlgRemoveCandidateMessage, word))
                        .setNegativeButton(context.getString(android.R.string.no), null)
                        .setPositiveButton(context.getString(android.R.string.yes),
                                new DeleteCandidateListener(this, context, finalUri, suggestion));

                final AlertDialog dialog = message.create();
                Window w = dialog.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                // The key view's window token attaches the dialog to that window, so it can show
                // without an Activity window of its own.
                lp.token = this.keyView.getWindowToken();
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                w.setAttributes(lp);
                // Reverses how the dialog window interacts with the input method compared with its
                // default focusability.
                w.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                dialog.show();
            }
        }

        // Returning true consumes the long press even when no dialog was shown, so no click
        // follows it.
        return true;
    }
}
