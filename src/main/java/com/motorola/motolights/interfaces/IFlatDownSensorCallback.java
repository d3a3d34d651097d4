/*
 * Gives flat-down sensor callbacks the FLAT_DOWN id through a default getListenerId, leaving only
 * onChange to implement.
 */
package com.motorola.motolights.interfaces;

import com.motorola.motolights.Listeners;

/**
 * Receives flat-down orientation changes.
 */
public interface IFlatDownSensorCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return Listeners.FLAT_DOWN;
    }
    
    void onChange(boolean isFlat);
}
