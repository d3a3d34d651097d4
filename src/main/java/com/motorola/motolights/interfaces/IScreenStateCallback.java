/*
 * Gives screen callbacks the SCREEN_STATE id by default. Implementers must write all four event
 * methods, since none of them has a default body.
 */
package com.motorola.motolights.interfaces;

import com.motorola.motolights.Listeners;

/**
 * Receives screen on/off, lock, unlock and power-key events.
 */
public interface IScreenStateCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return Listeners.SCREEN_STATE;
    }
    
    void onDeviceLocked();
    
    void onDeviceUnlock();
    
    void onScreenOnPowerKeyPressed();
    
    void onScreenStateChanged(boolean isScreenOn);
}
