package com.motorola.motolights.interfaces;

/**
 * Receives power-sharing state as an int; listener id 2004.
 */
public interface IPowerSharingCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return 2004;
    }

    void onPowerSharingStateChanged(int state);
}
