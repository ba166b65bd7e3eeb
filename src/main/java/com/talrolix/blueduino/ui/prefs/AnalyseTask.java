/*
 * Runs the SMS word import off the UI thread for the dictionary language stored in AppPreferences.
 * Progress pairs come back through ProgressCallback and reportProgress, are published to the UI
 * thread and then passed to the ProgressReporter. The reporter is dismissed when the import
 * returns.
 */
package com.talrolix.blueduino.ui.prefs;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.ui.dialog.ProgressReporter;
import com.talrolix.wordfreq.Language;
import com.talrolix.wordfreq.SmsWordImporter;

final class AnalyseTask extends AsyncTask {
    final PrefsFragment fragment;
    private final ProgressReporter callback;

    public AnalyseTask(PrefsFragment fragment, ProgressReporter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... dummy) {
        final FragmentActivity activity = fragment.getActivity();

        final AppPreferences prefs = AppPreferences.getInstance();
        final Language language = prefs.getDictionary(activity);
        // The importer reports progress through ProgressCallback, which forwards each pair to
        // reportProgress.
        final SmsWordImporter smsWordImporter = new SmsWordImporter(activity, language);
        smsWordImporter.importMessages(new ProgressCallback(this));

        return null;
    }

    /** Publishes the given progress array unchanged, so onProgressUpdate receives an Integer[]. */
    final void reportProgress(Integer[] progress) {
        publishProgress((Object[]) progress);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // When the task was cancelled, as AnalyseConfirmListener does to a previous run, AsyncTask
        // calls onCancelled instead and this dismissal does not happen.
        if (callback != null) {
            callback.dismiss();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // The cast holds because the only publisher, reportProgress, passes a two-element
        // Integer[] as the values array itself.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(values);
        callback.updateProgress(progress[0], progress[1]);
    }
}
