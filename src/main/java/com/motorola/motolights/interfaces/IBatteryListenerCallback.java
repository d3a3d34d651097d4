/*
 * Gives battery callbacks the BATTERY_CHANGE id through a default getListenerId, so implementers
 * only write onBatteryUpdate.
 */
package com.motorola.motolights.interfaces;

import com.motorola.motolights.Listeners;

/**
 * Receives battery level, charging and power-saver state.
 */
public interface IBatteryListenerCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return Listeners.BATTERY_CHANGE;
    }
    
    void onBatteryUpdate(float batteryLevel, boolean isCharging, boolean isPowerSaving);
}
