/*
 * Relays wireless power sharing state changes from MotoPowerManager to registered callbacks, and
 * withdraws its own registration if the hardware reports it cannot share power.
 * mCallbackRegistered guards both directions, so repeated initListeners or disposeListeners calls
 * have no further effect. That includes the dispose triggered from onError.
 */
package com.motorola.motolights.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.interfaces.IPowerSharingCallback;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import motorola.core_services.power.MotoPowerManager;

public class PowerSharingListener implements IMotoLightsListeners {

    static final String TAG = PowerSharingListener.class.getSimpleName();

    private final MotoPowerManager mMotoPowerManager;
    private final List<IPowerSharingCallback> mCallbacks = new ArrayList<>();
    private boolean mCallbackRegistered;

    /**
     * Events arrive on the main looper handler supplied in initListeners.
     */
    private final MotoPowerManager.WirelessPowerShareCallback mCallback =
            new MotoPowerManager.WirelessPowerShareCallback() {
        @Override
        public void onStateChanged(final int state) {
            onPowerSharingStateChanged(state);
        }

        @Override
        public void onError(final int reason) {
            // Only the hardware-unavailable reason disposes. Any other error reason is ignored and
            // the registration stays in place.
            if (reason == MotoPowerManager.getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE()) {
                LogUtils.d(TAG, "Power sharing is not available for this device.");
                disposeListeners();
            }
        }

        @Override
        public void onAvailable() {
            // Unused.
        }

        @Override
        public void onUnavailable() {
            // Unused.
        }
    };

    public PowerSharingListener(Context context) {
        mMotoPowerManager = MotoPowerManager.getInstance(context);
    }

    @Override
    public void initListeners() {
        if (mCallbackRegistered) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        mMotoPowerManager.registerWirelessPowerShareCallback(mCallback, handler);
        mCallbackRegistered = true;
    }

    @Override
    public void disposeListeners() {
        if (mCallbackRegistered) {
            mMotoPowerManager.unregisterWirelessPowerShareCallback(mCallback);
            mCallbackRegistered = false;
        }
    }

    @Override
    public void addCallback(final IMotoLightsCallback callback) {
        IPowerSharingCallback powerShareCallback = (IPowerSharingCallback) callback;

        // Non-primary users are never added. On those users this listener has no callbacks, and
        // state changes reach no one even though the platform callback is registered.
        if (!Utils.isPrimaryUser()) {
            LogUtils.d(TAG, "Powersharing only works for primary user. Bypassing addCallback().");
            return;
        }

        if (!mCallbacks.contains(powerShareCallback)) {
            mCallbacks.add(powerShareCallback);
        }
    }

    @Override
    public void removeCallback(IMotoLightsCallback callback) {
        IPowerSharingCallback powerShareCallback = (IPowerSharingCallback) callback;

        mCallbacks.remove(powerShareCallback);
    }

    /**
     * The raw state int is passed through unchanged, in registration order.
     */
    public void onPowerSharingStateChanged(int state) {
        for (IPowerSharingCallback callback : mCallbacks) {
            callback.onPowerSharingStateChanged(state);
        }
    }
}
