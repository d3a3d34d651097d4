package com.motorola.motolights.interfaces;

/**
 * Receives stowed (pocketed) state changes; listener id 2005.
 */
public interface IStowedSensorCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return 2005;
    }
    
    void onChange(boolean isStowed);
}
