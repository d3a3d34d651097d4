package com.motorola.motolights.interfaces;

/**
 * Receives battery level, charging and power-saver state; listener id 2002.
 */
public interface IBatteryListenerCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return 2002;
    }
    
    void onBatteryUpdate(float percentCharged, boolean isCharging, boolean isPowerSaving);
}
