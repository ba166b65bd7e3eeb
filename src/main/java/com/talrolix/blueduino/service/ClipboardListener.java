/*
 * Relays every primary-clip change to the monitor, which stores the new clip; this is the listener
 * the monitor registers and later removes.
 */
package com.talrolix.blueduino.service;

import android.content.ClipboardManager;

final class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final ClipboardMonitor monitor;

    ClipboardListener(ClipboardMonitor clipboardMonitor) {
        monitor = clipboardMonitor;
    }

    @Override
    public final void onPrimaryClipChanged() {
        monitor.saveCurrentClip();
    }
}
