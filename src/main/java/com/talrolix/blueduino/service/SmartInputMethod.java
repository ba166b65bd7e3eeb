/*
 * An input method service that, when created, scans the installed input method services for one
 * specific service class and binds to it, then unbinds in onDestroy. Candidates that do not
 * require BIND_INPUT_METHOD are logged and skipped. The first candidate whose class name matches
 * ends the scan. keypadConnection holds the connection, so onDestroy can release it.
 */
package com.talrolix.blueduino.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.InputMethodService;
import android.util.Log;

import java.util.Iterator;

public class SmartInputMethod extends InputMethodService {

	ServiceConnection keypadConnection;
    /**
     * Cleared in onDestroy together with the unbind.
     */
    InputMethodService inputMethodService;

    @Override
	public boolean bindService(final Intent intent, final ServiceConnection connection, final int flags)
    {
		// Passes straight through to the platform bindService.
		return super.bindService(intent, connection, flags);
	}

    @Override
	public void onCreate()
    {
		ServiceInfo keypad;
        super.onCreate();
        final PackageManager packageManager = this.getPackageManager();
        keypad = null;
        // Lists every input method service.
        for (final Iterator iterator = packageManager.queryIntentServices(new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA)
				.iterator(); iterator.hasNext();) {
			final ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            final ServiceInfo candidate = resolveInfo.serviceInfo;
            // The component name is used only in log messages.
            final ComponentName componentName = new ComponentName(candidate.packageName, candidate.name);
            if (android.Manifest.permission.BIND_INPUT_METHOD.equals(candidate.permission))
            {
                Log.d("SMK", (new StringBuilder()).append("Checking ").append(componentName).toString());
                // The match is on the service's class name alone, in any package.
                if ("com.sec.android.inputmethod.SamsungKeypad".equals(candidate.name)) {
                    keypad = candidate;
					break;
				}
			} else {
				Log.w("SMK", (new StringBuilder()).append("Input method ").append(componentName).append(" skipped, no permission android.permission.BIND_INPUT_METHOD found").toString());
			}
		}
		// With no match nothing is bound, and keypadConnection stays null, which is the condition
		// onDestroy checks.
		if (keypad != null) {
            final Intent intent = new Intent().setComponent(new ComponentName(keypad.packageName, keypad.name));
            keypadConnection = new InputServiceConnection(this);
            // Binding starts the service when needed.
            final boolean bound = bindService(intent, keypadConnection, BIND_AUTO_CREATE);
			// The bind result is only logged.
			Log.i("SMK", (new StringBuilder()).append("Bind service success=").append(bound).toString());
		}
	}

	@Override
	public void onDestroy() {
		// The keypad bound in onCreate is unbound, connected or not.
		if (keypadConnection != null) {
			unbindService(keypadConnection);
			inputMethodService = null;
		}
		super.onDestroy();
	}

}
