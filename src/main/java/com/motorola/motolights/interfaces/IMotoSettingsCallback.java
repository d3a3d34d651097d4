package com.motorola.motolights.interfaces;

/**
 * newValue is the setting's current value for the given uri.
 */
public interface IMotoSettingsCallback {
    void onChanged(String uri, Object newValue);
}
