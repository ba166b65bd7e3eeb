/*
 * Schedules a DetectKeyboardTask on any broadcast it receives, unless the bluetoothDetectKeyboard
 * preference is off (it defaults to on). It sets the bluetoothFindDevices flag first, and the task
 * clears that flag. Several broadcasts arriving before the first task runs therefore lead to a
 * single detection.
 */
package com.talrolix.blueduino.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

public class BluetoothReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DetectKeyboardTask task = new DetectKeyboardTask(this, context);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.getBoolean("bluetoothDetectKeyboard", true))
        {
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefsEditor.putBoolean("bluetoothFindDevices", true);
            prefsEditor.commit();
            // With bluetoothDetectionDelay at 3, the task runs after (2 + 3) * 1000 = 5000 ms.
            Handler delayTask = new Handler();
            // Defer the task by the configured delay plus two seconds
			delayTask.postDelayed(task, (2 + prefs.getInt("bluetoothDetectionDelay", 0))*1000);
        }
	}

}
