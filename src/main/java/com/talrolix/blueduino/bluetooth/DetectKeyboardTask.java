/*
 * Runs the delayed keyboard check that BluetoothReceiver posts. It proceeds only while the
 * bluetoothFindDevices flag is set, and clears that flag straight away. It counts all input
 * devices; when the count is below the stored numkeyboards, it shows a "Keyboard disconnected"
 * toast and stores the new count. It then opens the input method picker if the system default
 * input method is not the demo input method named in the code.
 */
package com.talrolix.blueduino.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrolix.blueduino.DeviceCountMode;
import com.talrolix.blueduino.InputMethodUtils;

import java.util.List;

final class DetectKeyboardTask implements Runnable {

    private final BluetoothReceiver bluetoothReceiver;

    private final Context context;

    DetectKeyboardTask(BluetoothReceiver bluetoothReceiver, Context c) {
        this.bluetoothReceiver = bluetoothReceiver;
        context = c;
    }

    @Override
    public final void run()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The flag is cleared and committed before any other work, so any other queued task that
        // runs later returns at once.
        if (prefs.getBoolean("bluetoothFindDevices", false))
        {
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            prefsEditor.putBoolean("bluetoothFindDevices", false);
            prefsEditor.commit();

            int count = InputMethodUtils.countInputDevices(DeviceCountMode.ALL_DEVICES); // We reset counts after

            // With no stored value, getInt returns 9999, which exceeds any real count, so the
            // first run shows the toast and records the count. Likewise, a stored 2 with a count
            // of 1 shows the toast and stores 1.
            if (prefs.getInt("numkeyboards", 9999) > count) {
                Toast.makeText(this.context, "Keyboard disconnected", Toast.LENGTH_LONG).show();
                prefsEditor.putInt("numkeyboards", count);
                prefsEditor.putInt("lastnumkeyboards", count);
                prefsEditor.commit();
            }

            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();

            // With no enabled input methods, only lastnumkeyboards is stored and no picker is
            // shown.
            if (inputMethods.size() == 0) {
                Toast.makeText(this.context, "No input methods found in device", Toast.LENGTH_LONG).show();
                prefsEditor.putInt("lastnumkeyboards", count);
                prefsEditor.commit();
            } else {
                // Let the user pick an input method if SmartKeys is not the default one
                if (! Settings.Secure.getString(this.context.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD).contains(
                        "com.talrolix.blueduino.demo/.SmartkeysInputDemo")) {
                    InputMethodUtils.showInputMethodPicker(this.context);
                }

                String topImStr = inputMethods.get(0).getId();
                boolean topImIsSk = topImStr.contains(
                        "com.talrolix.blueduino.demo/.SmartkeysInputDemo");

                // Counts are read but not acted upon
                if (prefs.getInt("lastnumkeyboards", 9999) != count)
                {
                    if (prefs.getInt("numkeyboards", 9999) <= 1)
                    {
                    }
                }
            }
        }
	}
}
