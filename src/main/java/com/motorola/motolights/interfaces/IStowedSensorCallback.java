/*
 * Gives stowed-sensor callbacks the STOWED id through a default getListenerId, leaving only
 * onChange to implement.
 */
package com.motorola.motolights.interfaces;

import com.motorola.motolights.Listeners;

/**
 * Receives stowed (pocketed) state changes.
 */
public interface IStowedSensorCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return Listeners.STOWED;
    }
    
    void onChange(boolean isStowed);
}
