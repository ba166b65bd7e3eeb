/*
 * A Runnable that finishes the given GuiFragmentActivity when run, without applying any config
 * first.
 */
package com.talrolix.blueduino.action;

final class FinishRunnable implements Runnable {
    final GuiFragmentActivity activity;

    FinishRunnable(GuiFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
