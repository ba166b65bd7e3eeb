/*
 * Passes the importer's progress to AnalyseTask, copying the first two Integers of each state into
 * a new array.
 */
package com.talrolix.blueduino.ui.prefs;

import com.talrolix.ProgressListener;

final class ProgressCallback implements ProgressListener {
    final AnalyseTask task;

    ProgressCallback(AnalyseTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(Object state) {
        Integer[] progress = (Integer[]) state;
        task.reportProgress(new Integer[] {progress[0], progress[1]});
    }
}
