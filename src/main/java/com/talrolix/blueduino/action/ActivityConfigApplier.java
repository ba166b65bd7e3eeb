/*
 * Stores an activity's BlueTab config with AppPreferences.setBlueTabShow, but only when the
 * activity implements ConfigProvider and returns a non-null config; otherwise nothing happens.
 */
package com.talrolix.blueduino.action;

import android.app.Activity;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.BlueTab;

public final class ActivityConfigApplier {
    public static void applyConfig(Activity activity) {
        if (activity instanceof ConfigProvider) {
            BlueTab config = ((ConfigProvider)activity).getConfig();
            if (config != null) {
                AppPreferences.getInstance();
                AppPreferences.setBlueTabShow(activity, config);
            }
        }
    }
}
