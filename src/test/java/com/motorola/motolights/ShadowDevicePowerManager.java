package com.motorola.motolights;

import android.os.PowerManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The device's power manager: going to sleep turns the device non-interactive.
 */
@Implements(PowerManager.class)
public class ShadowDevicePowerManager extends ShadowPowerManager {

    /**
     * Lets FlatDownStowedTest see that ending a flat-down light put the device to sleep.
     */
    @Implementation
    protected void goToSleep(long time) {
        setIsInteractive(false);
    }
}
