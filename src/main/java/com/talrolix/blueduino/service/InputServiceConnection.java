/*
 * Service connection that only logs when binding succeeds and, when the service goes away, clears
 * the input method's inputMethodService reference.
 */
package com.talrolix.blueduino.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class InputServiceConnection implements ServiceConnection {

    final SmartInputMethod inputMethod;

    InputServiceConnection(SmartInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("SMK", "onServiceConnected() " + componentName + " - " + iBinder);
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        // Clears the field so the input method no longer points at a disconnected service.
        inputMethod.inputMethodService = null;
    }
}
