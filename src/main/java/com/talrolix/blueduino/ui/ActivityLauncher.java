/*
 * Starts the demo and settings activities by class name from the held Context, and leaves openHome
 * to subclasses; openDemo is just launchDemo with no shortcut extra.
 */
package com.talrolix.blueduino.ui;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityLauncher implements Navigation {
    private final Context context;

    public ActivityLauncher(Context context){
        this.context = context;
    }

	/**
	 * Subclasses may pass shortcut text, which goes into the createShortcut extra; null sends no
	 * extra at all.
	 */
	protected final void launchDemo(String shortcutText) {
		Intent demoActivity = new Intent();
		demoActivity.setClassName(this.context, "com.talrolix.blueduino.demo.BlueduinoDemoActivity");
		// startActivity needs a new task when the held context is not an Activity.
		demoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(shortcutText != null){
			demoActivity.putExtra("createShortcut", shortcutText);
		}
		this.context.startActivity(demoActivity);
	}

	@Override
	public final void openDemo() {
		this.launchDemo(null);
	}

	@Override
	public final void openSettings() {
		Intent settingsActivity = new Intent();
		settingsActivity.setClassName(this.context, "com.talrolix.blueduino.ui.prefs.Settings");
		settingsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(settingsActivity);
	}

}
