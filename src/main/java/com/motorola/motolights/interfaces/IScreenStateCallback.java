package com.motorola.motolights.interfaces;

/**
 * Receives screen on/off, lock, unlock and power-key events; listener id 2001.
 */
public interface IScreenStateCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return 2001;
    }
    
    void onDeviceLocked();
    
    void onDeviceUnlock();
    
    void onScreenOnPowerKeyPressed();
    
    void onScreenStateChanged(boolean isScreenOn);
}
