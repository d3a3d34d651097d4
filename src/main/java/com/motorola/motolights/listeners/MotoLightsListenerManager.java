/*
 * Owns one instance of each listener, keyed by the ids in Listeners, and routes lifecycle calls
 * and callback registration to them. startListeners starts every entry except the stowed one,
 * which has its own start and dispose pair. disposeListeners tears down every entry, including
 * stowed. Callbacks find their listener through their own getListenerId, so callers register with
 * this singleton rather than with a listener directly.
 */
package com.motorola.motolights.listeners;

import android.content.Context;
import android.util.SparseArray;

import com.motorola.motolights.Listeners;
import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.utils.LogUtils;

public final class MotoLightsListenerManager {
    private static final String TAG = MotoLightsListenerManager.class.getSimpleName();

    /**
     * Filled once in the constructor and never changed afterwards, so every lookup below sees the
     * same six listener instances.
     */
    private final SparseArray<IMotoLightsListeners> mListenersMap = new SparseArray<>();
    /**
     * Created by the first getInstance call; the context passed on later calls is ignored.
     */
    private static MotoLightsListenerManager sInstance;

    /**
     * Only constructs the listeners. None of them registers for events until it is started.
     */
    private MotoLightsListenerManager(Context context) {
        LogUtils.d(TAG, "Registering all listeners.");
        // Add all possible listeners to a map using their respective IDs.
        // All triggers on MotoLights.
        mListenersMap.put(Listeners.FLAT_DOWN,
                new FlatDownListener(context));
        mListenersMap.put(Listeners.SCREEN_STATE,
                new ScreenStateListener(context));
        mListenersMap.put(Listeners.BATTERY_CHANGE,
                new BatteryListener(context));
        mListenersMap.put(Listeners.DIALER_RINGING,
                new PhoneCallListener(context));
        mListenersMap.put(Listeners.POWER_SHARING,
                new PowerSharingListener(context));

        // The stowed listener is started and stopped separately.
        mListenersMap.put(Listeners.STOWED,
                new StowedListener(context));
    }

    public static MotoLightsListenerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoLightsListenerManager(context);
        }
        return sInstance;
    }

    public void startListeners() {
        // SparseArray iterates by index in ascending key order, so listeners start in the order of
        // their ids.
        for (int i = 0; i < mListenersMap.size(); i++) {
            // All possible MotoLights listeners comes from the map except stowed.
            if (mListenersMap.keyAt(i) != Listeners.STOWED) {
                mListenersMap.valueAt(i).initListeners();
            }
        }
    }

    public void startStowedListener() {
        // The cast relies on the constructor putting a StowedListener at Listeners.STOWED.
        StowedListener stowedListener = (StowedListener) mListenersMap
                .get(Listeners.STOWED);
        if (stowedListener != null) {
            LogUtils.d(TAG, "Starting stowed listener.");
            stowedListener.initListeners();
        }
    }

    public void addCallback(IMotoLightsCallback callback) {
        // A callback whose id has no entry is dropped without notice. The chosen listener casts
        // the callback to its own callback type, so the id and the interface the callback
        // implements must match.
        final IMotoLightsListeners listener = mListenersMap.get(callback.getListenerId());
        if (listener != null) {
            listener.addCallback(callback);
        }
    }

    public void removeCallback(IMotoLightsCallback callback) {
        // Uses the same lookup as addCallback. Removing a callback that was never added leaves the
        // listener's list unchanged.
        final IMotoLightsListeners listener = mListenersMap.get(callback.getListenerId());
        if (listener != null) {
            listener.removeCallback(callback);
        }
    }

    public void disposeListeners() {
        LogUtils.d(TAG, "Unregistering all listeners.");
        // Unlike startListeners, this also disposes the listener at Listeners.STOWED.
        for (int i = 0; i < mListenersMap.size(); i++) {
            mListenersMap.valueAt(i).disposeListeners();
        }
    }

    /**
     * Disposes only the stowed entry and leaves the other listeners running.
     */
    public void disposeStowedListener() {
        StowedListener stowedListener = (StowedListener) mListenersMap
                .get(Listeners.STOWED);
        if (stowedListener != null) {
            LogUtils.d(TAG, "Unregistering stowed listener.");
            stowedListener.disposeListeners();
        }
    }
}
