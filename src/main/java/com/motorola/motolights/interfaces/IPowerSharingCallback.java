/*
 * Gives power-sharing callbacks the POWER_SHARING id through a default getListenerId, leaving
 * onPowerSharingStateChanged to implement.
 */
package com.motorola.motolights.interfaces;

import com.motorola.motolights.Listeners;

/**
 * Receives power-sharing state as an int.
 */
public interface IPowerSharingCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return Listeners.POWER_SHARING;
    }

    void onPowerSharingStateChanged(int state);
}
