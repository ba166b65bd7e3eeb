/*
 * Runs when the delete dialog's positive button is pressed. It deletes the row at the URI through
 * the content resolver, then drops the suggestion from the key view's candidate list and calls
 * setCandidates(null).
 */
package com.talrolix.blueduino.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.talrolix.blueduino.suggestion.Suggestion;

final class DeleteCandidateListener implements DialogInterface.OnClickListener
{
    final Context context;
    final Uri uri;
    final Suggestion item;
    final CandidateLongClickListener outer;

    DeleteCandidateListener(CandidateLongClickListener outer, Context context, Uri uri, Suggestion item) {
        this.outer = outer;
        this.context = context;
        this.uri = uri;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The delete count is not checked, so the candidate leaves the list even if no row
        // matched.
        this.context.getContentResolver().delete(this.uri, null, null);

        this.outer.keyView.candidates.remove(this.item);
        this.outer.keyView.setCandidates(null);
    }
}
