package com.talrolix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Default market driver: opens the store target with whatever app views it and leaves market URIs
 * as they are.
 */
public class MarketDefault implements MarketDevice
{
	@Override
	public void redirectToAppStore(final Context context, final String target)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		// NEW_TASK lets this start from a context that is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public String filterMarketUris(final Context context, final int id, final String text)
	{
		// Market URIs pass through unchanged; id is not used here.
		return text;
	}
}
