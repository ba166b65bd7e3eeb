package com.talrolix.blueduino.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		// Start the snippets service once the device has booted.
		Intent startService = new Intent(context, SnippetsService.class);
		// The action string sets this start apart from other starts of the same service.
		startService.setAction("bootComplete");
		context.startService(startService);
	}
}
