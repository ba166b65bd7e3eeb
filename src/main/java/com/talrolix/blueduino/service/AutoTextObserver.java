/*
 * Asks the auto-text service to reload its database on every content change; the no-argument
 * Handler ties delivery to the Looper of the thread that builds the observer.
 */
package com.talrolix.blueduino.service;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoTextObserver extends ContentObserver {

    final AutoTextAccessibilityService service;

    public AutoTextObserver(AutoTextAccessibilityService service) {
        super(new Handler());
        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        service.refreshDatabase();
    }
}
