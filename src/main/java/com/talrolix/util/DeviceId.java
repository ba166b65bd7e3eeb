package com.talrolix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Provides a UUID for the device. It is derived from ANDROID_ID, or from the
 * telephony device id, or generated randomly, and stored in shared preferences.
 */
public class DeviceId
{
	/**
	 * ANDROID_ID value that is not used to derive the device UUID.
	 */
	private static final String MISSING_DEVICE_IDS =  "9774d56d682e549c";
	
	/**
	 * Shared by every instance and set only once per process. It is volatile for the
	 * double-checked lock below.
	 */
	protected static volatile UUID deviceUuid;

    /**
     * Order of sources: a stored value, then ANDROID_ID, then the telephony device id, then a
     * random UUID. The result is saved, so the same value is returned after a restart.
     */
    public DeviceId(final Context context)
    {
        if (deviceUuid == null)
        {
            synchronized(DeviceId.class)
            {
                if (deviceUuid == null)
                {
                    final SharedPreferences prefs = context.getSharedPreferences("devid.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("devid", null);

                    if (id != null)
                    {
                        deviceUuid = UUID.fromString(id);
                    }
                    else
                    {
                    	final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					    try
					    {
					        if (!MISSING_DEVICE_IDS.equals(androidId))
					        {
					            // A name-based UUID, so the same ANDROID_ID always gives the same
					            // UUID. A null ANDROID_ID fails the equals check and then throws
					            // here.
					            deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
					        }
					        else
					        {
					            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					            final String deviceId = tm.getDeviceId();
	
					            deviceUuid = (deviceId != null) 
					                    ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
					                    : UUID.randomUUID();
					        }
					    } 
					    catch (final UnsupportedEncodingException ex)
					    {
					        // UTF-8 is always supported on Java platforms, so this wrapping is not
					        // expected to happen.
					        throw new RuntimeException(ex);
					    }

                    	// commit() writes synchronously, so the value is stored before the lock is
                    	// released.
                    	prefs.edit().putString("devid", deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }
    
    /**
     * Returns a UUID generated for the device.
     * @return Device UUID, or null if no instance has been created yet
     */
    public static UUID getDeviceUuid()
    {
        return deviceUuid;
    }
}
