package com.motorola.motolights.interfaces;

/**
 * Receives incoming-call ringing changes; listener id 2003.
 */
public interface IDialerRingingCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return 2003;
    }
    
    void onDialerStateChanged(boolean isRinging);
}
