/*
 * Keeps a ProgressListener and the context of the last attached view. Attaching a null view clears
 * the context, and detaching does nothing here.
 */
package com.talrolix.blueduino.action;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talrolix.ProgressListener;

public class ViewContextHolder {
    private Context context;
    private ProgressListener listener ;

    public final ProgressListener getListener() {
        return listener;
    }

    public void detachActivity(FragmentActivity activity) { }

    public void attachView(FragmentActivity act,View view, int containerId) {
        context = (view == null) ? null : view.getContext();
    }

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
