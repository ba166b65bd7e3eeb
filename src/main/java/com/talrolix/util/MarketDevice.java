package com.talrolix.util;

import android.content.Context;

/**
 * Interface for market-specific functions.
 */
public interface MarketDevice
{
	/**
	 * Redirect the user to external application store.
	 * @param context Application context
	 * @param target Target URI
	 */
	public void redirectToAppStore(Context context, String target);
	
	/**
	 * Perform market-specific filtering of market URIs.
	 * @param context Application context
	 * @param id Identifier passed by the caller
	 * @param text Text to filter
	 * @return Filtered text
	 */
	public String filterMarketUris(Context context, int id, String text);
}
