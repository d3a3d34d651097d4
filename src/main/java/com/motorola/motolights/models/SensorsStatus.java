/*
 * Keeps a snapshot of device state for use by other code. Most fields are plain flags and a
 * battery level that callers set through setters. The display-off and keyguard checks instead ask
 * system services on every call. The constructor fetches those services once from the given
 * Context and keeps them for the life of the object.
 */
package com.motorola.motolights.models;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.view.Display;

import com.motorola.motolights.utils.LogUtils;

public class SensorsStatus {
    private static final String TAG = SensorsStatus.class.getSimpleName();

    private boolean mIsFlatDown;
    private boolean mIsScreenOn;
    private boolean mIsCharging;
    private boolean mIsPowerSaving;
    private float mBatteryLevel;
    private boolean mDeviceUnlocked;
    private boolean mIsPowerSharingOn;
    private boolean mIsStowed;
    /**
     * These managers are fetched once in the constructor and reused by isDisplayOff and
     * isKeyguardLocked.
     */
    private DisplayManager mDisplayManager;
    private KeyguardManager mKeyguardManager;
    private PowerManager mPowerManager;

    public SensorsStatus(Context context) {
        mDisplayManager = context.getSystemService(DisplayManager.class);
        mKeyguardManager = context.getSystemService(KeyguardManager.class);
        mPowerManager = context.getSystemService(PowerManager.class);
    }

    public boolean isFlatDown() {
        return mIsFlatDown;
    }
    public void setFlatDown(boolean flatDown) { mIsFlatDown = flatDown; }

    public void setScreenOn(boolean screenOn) { mIsScreenOn = screenOn; }

    public boolean isCharging() {
        return mIsCharging;
    }
    public void setCharging(boolean charging) {
        mIsCharging = charging;
    }

    public boolean isPowerSaving() {
        return mIsPowerSaving;
    }
    public void setPowerSaving(boolean powerSaving) { mIsPowerSaving = powerSaving; }

    public float getBatteryLevel() { return mBatteryLevel; }
    public void setBatteryLevel(float batteryLevel) {
        mBatteryLevel = batteryLevel;
    }

    public void setDeviceUnlocked(boolean deviceUnlocked) { mDeviceUnlocked = deviceUnlocked; }
    public void setPowerSharingOn(boolean powerSharingOn) {
        mIsPowerSharingOn = powerSharingOn;
    }

    public boolean isPowerSharingOn() { return mIsPowerSharingOn; }

    /**
     * Reads the default display's state on each call. Only Display.STATE_OFF counts, so a dozing
     * or suspended display still gives false.
     */
    public boolean isDisplayOff() {
        boolean status = mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY).getState()
                == Display.STATE_OFF;
        LogUtils.i(TAG, "isDisplayOff: " + status);
        return status;
    }

    public boolean isKeyguardLocked() {
        // True when the keyguard is showing or the device is not interactive. So a screen that is
        // off with no keyguard set still counts as locked.
        boolean status = mKeyguardManager.isKeyguardLocked() || !mPowerManager.isInteractive();
        LogUtils.i(TAG, "isKeyguardLocked: " + status);
        return status;
    }

    public boolean isStowed() {
        return mIsStowed;
    }
    public void setStowed(boolean stowed) { mIsStowed = stowed; }

    /**
     * Logs the setter-driven fields only. The two live checks are not called here, so dumping does
     * not query the services.
     */
    public void dump() {
        LogUtils.i(TAG, "Dump - mIsFlatDown: " + mIsFlatDown + "; isScreenOn: " + mIsScreenOn
                + "; mIsCharging: " + mIsCharging + "; mBatteryLevel: " + mBatteryLevel
                + "; mDeviceUnlocked: " + mDeviceUnlocked + "; mIsPowerSharingOn"
                + mIsPowerSharingOn + "; mIsStowed" + mIsStowed);
    }
}
