/*
 * Lets a background task report value out of max and close the dialog without knowing which
 * progress dialog it holds.
 */
package com.talrolix.ui.dialog;

public interface ProgressReporter {

    void updateProgress(int value, int max);

    void dismiss();
}
