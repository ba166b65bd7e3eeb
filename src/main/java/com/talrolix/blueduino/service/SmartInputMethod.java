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

/**
 * An input method that looks for one specific installed keyboard service and binds to it.
 */
public class SmartInputMethod extends InputMethodService {

	ServiceConnection keypadConnection;
    InputMethodService inputMethodService;

    @Override
	public boolean bindService(final Intent intent, final ServiceConnection serviceconnection, final int i)
    {
		return super.bindService(intent, serviceconnection, i);
	}

    @Override
	public void onCreate()
    {
		ServiceInfo serviceinfo;
        super.onCreate();
        final PackageManager packagemanager = this.getPackageManager();
        serviceinfo = null;
        // Lists every input method service. 128 is GET_META_DATA.
        for (final Iterator iterator = packagemanager.queryIntentServices(new Intent("android.view.InputMethod"), 128)
				.iterator(); iterator.hasNext();) {
			final ResolveInfo resolveinfo = (ResolveInfo) iterator.next();
            final ServiceInfo candidate = resolveinfo.serviceInfo;
            final ComponentName componentname = new ComponentName(candidate.packageName, candidate.name);
            // Only services protected by BIND_INPUT_METHOD are considered.
            if (android.Manifest.permission.BIND_INPUT_METHOD.equals(candidate.permission))
            {
                Log.d("SMK", (new StringBuilder()).append("Checking ").append(componentname).toString());
                // Stops at the first service whose class name equals the target keyboard.
                if ("com.sec.android.inputmethod.SamsungKeypad".equals(candidate.name)) {
                    serviceinfo = candidate;
					break;
				}
			} else {
				Log.w("SMK", (new StringBuilder()).append("Input method ").append(componentname).append(" skipped, no permission android.permission.BIND_INPUT_METHOD found").toString());
			}
		}
		if (serviceinfo != null) {
            final Intent intent = new Intent().setComponent(new ComponentName(serviceinfo.packageName, serviceinfo.name));
            keypadConnection = new InputServiceConnection(this);
            // Flag 1 is BIND_AUTO_CREATE, so binding starts the service when needed.
            final boolean flag = bindService(intent, keypadConnection, 1);
			Log.i("SMK", (new StringBuilder()).append("Bind service success=").append(flag).toString());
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
