package com.motorola.motolights.interfaces;

/**
 * Receives flat-down orientation changes; listener id 2000.
 */
public interface IFlatDownSensorCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return 2000;
    }
    
    void onChange(boolean isFlat);
}
