/*
 * Runs the same suggestion queries as QueryTask, but hands each content-resolver query a
 * cancellation signal so that cancel() can abort a query in flight. A cancelled query returns
 * null, which every QueryTask caller treats like a missing cursor and turns into an empty or
 * unchanged result.
 */
package com.talrolix.blueduino.suggestion;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

@SuppressLint("NewApi")
public final class DeferredQueryTask extends QueryTask {
    private CancellationSignal cancellationSignal;

    public DeferredQueryTask(SuggestionEngine engine, WordState wordState) {
        super(engine, wordState);
    }

    @Override
    protected final Cursor queryCursor(Uri uri, String[] selectionArgs) {
        Cursor cursor;
        // A new signal is made for each query, so cancel() reaches only the latest one; before the
        // first query cancel() does nothing.
        cancellationSignal = new CancellationSignal();
        try {
            cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null, cancellationSignal);
        } catch (OperationCanceledException e) {
            new StringBuilder("DeferredProposal cancelled ").append(e.getMessage());
            cursor = null;
        }
        return cursor;
    }

    @Override
    public final void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
