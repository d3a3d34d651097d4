/*
 * Contract for a listener source: set up and tear down its listeners, and add or remove callbacks.
 */
package com.motorola.motolights.interfaces;

public interface IMotoLightsListeners {
    void addCallback(IMotoLightsCallback callback);
    
    void disposeListeners();
    
    void initListeners();
    
    void removeCallback(IMotoLightsCallback callback);
}
