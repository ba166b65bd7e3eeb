/*
 * Content observer that hands its service to the static syncTargets call on every change;
 * callbacks run on the Looper of the thread that created it.
 */
package com.talrolix.blueduino.service;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoTextSyncObserver extends ContentObserver {

    final AutoTextAccessibilityService service;

    public AutoTextSyncObserver(AutoTextAccessibilityService service) {
        super(new Handler());
        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        AutoTextAccessibilityService.syncTargets(service);
    }
}
