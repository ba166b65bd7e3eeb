package com.talrolix.blueduino.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the demo and settings activities by class name.
 */
public abstract class ActivityLauncher implements Navigation {
    private final Context context;

    public ActivityLauncher(Context context){
        this.context = context;
    }

	protected final void launchDemo(String special) {
		Intent settingsActivity = new Intent();
		settingsActivity.setClassName(this.context, "com.talrolix.blueduino.demo.BlueduinoDemoActivity");
		// Needed because the context may not be an Activity; starting without it from a
		// non-Activity context fails.
		settingsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra is only sent when a value is given.
		if(special != null){
			settingsActivity.putExtra("createShortcut", special);
		}
		this.context.startActivity(settingsActivity);
	}

	@Override
	public final void openDemo() {
		this.launchDemo(null);
	}

	@Override
	public final void openSettings() {
		Intent mainActivity = new Intent();
		mainActivity.setClassName(this.context, "com.talrolix.blueduino.ui.prefs.Settings");
		mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(mainActivity);
	}

}
