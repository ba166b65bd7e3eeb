/*
 * A ProgressListener that ignores the result object, applies the activity's config through
 * ActivityConfigApplier, and only then finishes the GuiFragmentActivity.
 */
package com.talrolix.blueduino.action;

import com.talrolix.ProgressListener;

final class ActivityFinisher implements ProgressListener {
    final GuiFragmentActivity activity;

    ActivityFinisher(GuiFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object target) {
        ActivityConfigApplier.applyConfig(activity);
        activity.finish();
    }
}
