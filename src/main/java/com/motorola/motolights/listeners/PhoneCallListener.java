/*
 * Turns phone state broadcasts into a ringing or not-ringing signal for registered dialer
 * callbacks. initListeners registers the receiver and disposeListeners unregisters it, so dispose
 * requires a prior init. No initial state is sent, so callbacks hear nothing until the phone state
 * next changes.
 */
package com.motorola.motolights.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.motorola.motolights.interfaces.IDialerRingingCallback;
import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneCallListener implements IMotoLightsListeners {
    static final String TAG = PhoneCallListener.class.getSimpleName();
    private final Context mContext;
    private final List<IDialerRingingCallback> mCallbacks = new ArrayList<>();

    public PhoneCallListener(Context context) {
        mContext = context;
    }

    @Override
    public void initListeners() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mContext.registerReceiver(mDialerRingingReceiver, intentFilter);
    }

    @Override
    public void disposeListeners() {
        mContext.unregisterReceiver(mDialerRingingReceiver);
    }

    @Override
    public void addCallback(final IMotoLightsCallback callback) {
        // Callbacks routed here must implement IDialerRingingCallback, or the cast throws
        // ClassCastException. Duplicates are ignored.
        IDialerRingingCallback dialerCallback = (IDialerRingingCallback) callback;

        if (!mCallbacks.contains(dialerCallback)) {
            mCallbacks.add(dialerCallback);
        }
    }

    @Override
    public void removeCallback(IMotoLightsCallback callback) {
        IDialerRingingCallback dialerCallback = (IDialerRingingCallback) callback;

        mCallbacks.remove(dialerCallback);
    }

    /**
     * Forward dialer state changes to all callbacks.
     */
    void onDialerStateChanged(boolean ringing) {
        for (IDialerRingingCallback callback : mCallbacks) {
            callback.onDialerStateChanged(ringing);
        }
    }

    private final BroadcastReceiver mDialerRingingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }

            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Only the ringing state yields true. Idle, off-hook, or a missing or empty state all
            // yield false, so the end of ringing is reported as false whether the call was
            // answered or ended.
            boolean ringing = !TextUtils.isEmpty(state) &&
                    state.equals(TelephonyManager.EXTRA_STATE_RINGING);

            LogUtils.d(TAG, "onDialerStateChanged, ringing: " + ringing);
            // Every phone state broadcast is forwarded, so callbacks may receive false several
            // times in a row.
            onDialerStateChanged(ringing);
        }
    };
}
