/*
 * Converts screen on/off, unlock and wake-reason broadcasts into calls on registered screen state
 * callbacks. One receiver handles all four actions. initListeners fetches PowerManager and
 * KeyguardManager, registers the receiver, and immediately evaluates the current screen state.
 * Screen changes are read from those managers at delivery time rather than from the broadcast, so
 * the broadcast path and the initial call give the same result for the same device state.
 */
package com.motorola.motolights.listeners;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.interfaces.IScreenStateCallback;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateListener implements IMotoLightsListeners {

    static final String TAG = ScreenStateListener.class.getSimpleName();

    private static final String ACTION_SCREEN_ON_REASON = "com.motorola.os.action.WAKEUP_REASON";
    private static final String SCREEN_ON_REASON_EXTRA = "reason";
    /**
     * Reason value that marks a wake by the power key; other wake reasons are ignored.
     */
    private static final String SCREEN_ON_POWER_KEY_POLICY = "android.policy:POWER";
    private final Context mContext;
    private final List<IScreenStateCallback> mCallbacks = new ArrayList<>();
    private PowerManager mPowerManager;
    private KeyguardManager mKeyguardManager;
    /**
     * Set after registration, so disposeListeners unregisters only once initListeners has run, and
     * a second dispose does nothing.
     */
    private boolean mDeviceUnlockRegistered;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    // Both screen on and off share the same logic.
                case Intent.ACTION_SCREEN_OFF:
                    onScreenStateChanged();
                    break;
                case ACTION_SCREEN_ON_REASON:
                    // Power key detection needs both the extra and an exact match. A wake intent
                    // without the extra, or with another reason, does nothing.
                    if (intent.hasExtra(SCREEN_ON_REASON_EXTRA)
                            && SCREEN_ON_POWER_KEY_POLICY
                            .equals(intent.getStringExtra(SCREEN_ON_REASON_EXTRA))) {
                        LogUtils.d(TAG, "PowerKey press was detected!");
                        onScreenOnPowerKeyPressed();
                    }
                    break;
                case Intent.ACTION_USER_PRESENT:
                    LogUtils.d(TAG, "The device was unlocked!");
                    onDeviceUnlock();
                    break;
                default:
                    LogUtils.d(TAG, "Wrong action received. Ignoring it.");
                    break;
            }
        }
    };

    public ScreenStateListener(Context context) {
        mContext = context;
    }

    @Override
    public void initListeners() {
        mPowerManager = mContext.getSystemService(PowerManager.class);
        mKeyguardManager = mContext.getSystemService(KeyguardManager.class);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ACTION_SCREEN_ON_REASON);
        // Exported registration lets broadcasts sent from other apps reach this receiver,
        // including the wake-reason action.
        mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        // This will take care of initial state.
        onScreenStateChanged();
        mDeviceUnlockRegistered = true;
    }

    @Override
    public void addCallback(final IMotoLightsCallback callback) {
        IScreenStateCallback screenCallback = (IScreenStateCallback) callback;

        if (!mCallbacks.contains(screenCallback)) {
            mCallbacks.add(screenCallback);
        }
    }

    @Override
    public void removeCallback(IMotoLightsCallback callback) {
        IScreenStateCallback screenCallback = (IScreenStateCallback) callback;

        mCallbacks.remove(screenCallback);
    }

    /**
     * Sent only on ACTION_USER_PRESENT, which the platform broadcasts after the user dismisses the
     * keyguard.
     */
    void onDeviceUnlock() {
        for (IScreenStateCallback callback : mCallbacks) {
            callback.onDeviceUnlock();
        }
    }

    /*
     Screen state callbacks method
     */
    void onScreenStateChanged() {
        // isInteractive serves as the screen-on value. With no callbacks the loop body never runs,
        // so the initial call from initListeners reports nothing to callbacks added later.
        boolean screenOn = mPowerManager.isInteractive();

        for (IScreenStateCallback callback : mCallbacks) {
            // Locked is reported when the screen is off on a device that is not locked, or
            // whenever the keyguard is showing. For example, screen off with the device not locked
            // makes the left side true, and screen on with the keyguard up makes the right side
            // true. For each callback, onDeviceLocked comes before onScreenStateChanged.
            if ((!mKeyguardManager.isDeviceLocked() && !screenOn) || mKeyguardManager.isKeyguardLocked()) {
                LogUtils.d(TAG, "The device is now locked!");
                callback.onDeviceLocked();
            }

            LogUtils.d(TAG, "Screen state changed. New state = " + screenOn);
            callback.onScreenStateChanged(screenOn);
        }
    }

    /**
     * Forwarded only after the receiver matched the power key reason.
     */
    void onScreenOnPowerKeyPressed() {
        for (IScreenStateCallback callback : mCallbacks) {
            callback.onScreenOnPowerKeyPressed();
        }
    }

    @Override
    public void disposeListeners() {
        if (mDeviceUnlockRegistered) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mDeviceUnlockRegistered = false;
        }
    }
}
