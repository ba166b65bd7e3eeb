package com.talrolix.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

/**
 * Utility class to determine which market device is currently used.
 */
public abstract class MarketDevices
{
	/**
	 * Determine which market driver should be used.
	 * @param context Application context
	 * @return Market access interface implementation. Default implementation
	 * is used in case no market type can be identified.
	 */
	public static MarketDevice getMarketDevice(final Context context)
	{
		// This default applies when the app defines no "storeEnvironment" string resource.
		String devClass = "com.talrolix.util.MarketDefault";
		final Resources res = context.getResources();
		// getIdentifier returns 0 when the resource is not found, which keeps the default class
		// name.
		final int storeEnv = res.getIdentifier("storeEnvironment", "string", context.getApplicationInfo().packageName);
		
		if (storeEnv != 0)
		{
			devClass = res.getString(storeEnv);
		}
	
		return createMarketDevice(devClass);
	}
	
	/**
	 * Attempt to create the market driver instance specified by the class
	 * name. If the name class cannot be found or accessed, use instance of the
	 * default market driver implementation instead.
	 * @param className Name of market device implementation class
	 * @return Market access interface implementation
	 */
	private static MarketDevice createMarketDevice(final String className)
	{
		try
		{
			return (MarketDevice) Class.forName(className).newInstance();
		}
		catch (ClassNotFoundException e)
		{
			Log.e("COMMON", "Using default device, reason: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("COMMON", "Using default device, reason: " + e.getMessage());
		}
		catch (InstantiationException e)
		{
			Log.e("COMMON", "Using default device, reason: " + e.getMessage());
		}
		
		return new MarketDefault();
	}
	
	/**
	 * Determine if the local device is a Kindle Fire tablet. 
	 * @return True if the device is a Kindle Fire tablet, false otherwise
	 */
	public static boolean isKindleFire()
	{
		// Matches the manufacturer "Amazon" together with the model "Kindle Fire" or any model
		// whose name starts with "KF"; the "KF" test is case-sensitive.
		return Build.MANUFACTURER.equalsIgnoreCase("Amazon") 
        		&& (Build.MODEL.equalsIgnoreCase("Kindle Fire")
        				|| Build.MODEL.startsWith("KF"));
	}
}
