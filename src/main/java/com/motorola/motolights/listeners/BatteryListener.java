/*
 * Keeps the latest battery fraction, charging flag and power save flag, and pushes all three
 * together to registered battery callbacks whenever either broadcast arrives. initListeners
 * registers two receivers and passes each registration's returned intent to evaluateIntent, so
 * state is seeded at once. Both receivers and those seed calls go through evaluateIntent, which
 * updates the fields and then calls dispatchUpdates. initListeners must run before
 * disposeListeners, because unregistering a receiver that was never registered throws
 * IllegalArgumentException.
 */
package com.motorola.motolights.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.motorola.motolights.interfaces.IBatteryListenerCallback;
import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener that tracks battery charge and power save triggers.
 */
public class BatteryListener implements IMotoLightsListeners {

    private static final String TAG = BatteryListener.class.getSimpleName();
    private final Context mContext;
    private final PowerManager mPowerManager;
    /**
     * Fraction of full charge, level divided by scale. It stays 0 until the first battery intent
     * that carries both extras arrives.
     */
    private float mBatteryLevel = 0;
    private boolean mCharging = false;
    private boolean mPowerSaving = false;
    private final List<IBatteryListenerCallback> mCallbacks = new ArrayList<>();

    public BatteryListener(Context context) {
        mContext = context;
        mPowerManager = mContext.getSystemService(PowerManager.class);
        // Seeded here because the power save broadcast is not sticky. Its registration below
        // normally returns null, which evaluateIntent skips.
        mPowerSaving = mPowerManager.isPowerSaveMode();
    }

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            evaluateIntent(intent);
        }
    };

    private final BroadcastReceiver mPowerSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            evaluateIntent(intent);
        }
    };

    @Override
    public void initListeners() {
        // Register for battery updates.
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registration returns the last broadcast, and
        // evaluating it gives callbacks a current reading right away.
        Intent batteryIntent = mContext.registerReceiver(mBatteryReceiver, batteryFilter);
        evaluateIntent(batteryIntent);

        // Also register for power save triggers.
        IntentFilter saverFilter = new IntentFilter();
        saverFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        Intent saverIntent = mContext.registerReceiver(mPowerSaveReceiver, saverFilter);
        evaluateIntent(saverIntent);
    }

    /**
     * Battery intents update level and charging from their extras, while power save intents
     * re-read the mode from PowerManager instead. Either way all three cached values are sent, so
     * a power save change also resends the last battery reading.
     */
    public void evaluateIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                if (intent.hasExtra(BatteryManager.EXTRA_LEVEL) &&
                        intent.hasExtra(BatteryManager.EXTRA_SCALE)) {
                    // Check if we're charging.
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    // The float cast keeps the fraction: level 45 and scale 100 give 0.45 instead
                    // of integer 0.
                    mBatteryLevel = (level / (float) scale);
                    // A full battery still counts as charging, so callbacks see true at 100
                    // percent.
                    mCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;
                    dispatchUpdates();
                } else {
                    LogUtils.d(TAG, "No battery information, nothing to update.");
                }
                break;
            case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                mPowerSaving = mPowerManager.isPowerSaveMode();
                dispatchUpdates();
                break;
            default:
                LogUtils.d(TAG, "Action is null, nothing to update.");
                break;
        }
    }

    private void dispatchUpdates() {
        LogUtils.v(TAG, "Dispatching battery status: level = " + mBatteryLevel
                + " charging= " + mCharging + " saving= " + mPowerSaving);
        onBatteryUpdate(mBatteryLevel, mCharging, mPowerSaving);
    }

    @Override
    public void addCallback(IMotoLightsCallback callback) {
        // Callbacks routed here must implement IBatteryListenerCallback, or the cast throws
        // ClassCastException.
        IBatteryListenerCallback batteryCallback = (IBatteryListenerCallback) callback;

        // Duplicate registrations are ignored, so each callback is notified once per update.
        if (!mCallbacks.contains(batteryCallback)) {
            mCallbacks.add(batteryCallback);
        }
    }

    @Override
    public void removeCallback(IMotoLightsCallback callback) {
        IBatteryListenerCallback batteryCallback = (IBatteryListenerCallback) callback;
        mCallbacks.remove(batteryCallback);
    }

    @Override
    public void disposeListeners() {
        mContext.unregisterReceiver(mBatteryReceiver);
        mContext.unregisterReceiver(mPowerSaveReceiver);
    }

    /**
     * Notifies callbacks in registration order, on whichever thread called evaluateIntent.
     */
    private void onBatteryUpdate(float batteryLevel, boolean charging, boolean saving) {
        for (IBatteryListenerCallback callback : mCallbacks) {
            callback.onBatteryUpdate(batteryLevel, charging, saving);
        }
    }
}
