/*
 * Gives ringing callbacks the DIALER_RINGING id through a default getListenerId, leaving only
 * onDialerStateChanged to implement.
 */
package com.motorola.motolights.interfaces;

import com.motorola.motolights.Listeners;

/**
 * Receives incoming-call ringing changes.
 */
public interface IDialerRingingCallback extends IMotoLightsCallback {
    default int getListenerId() {
        return Listeners.DIALER_RINGING;
    }
    
    void onDialerStateChanged(boolean isRinging);
}
