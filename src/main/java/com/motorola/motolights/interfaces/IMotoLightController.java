/*
 * A pair of hooks, with no arguments or result, for turning a light feature on and off.
 */
package com.motorola.motolights.interfaces;

public interface IMotoLightController {
    void onFeatureDisabled();
    
    void onFeatureEnabled();
}
