/*
 * Lets an activity supply the BlueTab config that ActivityConfigApplier stores.
 */
package com.talrolix.blueduino.action;

import com.talrolix.blueduino.config.BlueTab;

public interface ConfigProvider {
    public BlueTab getConfig();
}
