/*
 * Base callback type; each subinterface shown returns its own Listeners constant from
 * getListenerId.
 */
package com.motorola.motolights.interfaces;

public interface IMotoLightsCallback {
    int getListenerId();
}
