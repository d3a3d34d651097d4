package com.motorola.motolights.interfaces;

/**
 * newValue is the current value of the named setting.
 */
public interface IMotoSettingsCallback {
    void onChanged(String setting, Object newValue);
}
