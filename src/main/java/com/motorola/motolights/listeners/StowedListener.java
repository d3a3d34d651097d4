/*
 * Reports whether the device is stowed, based on one sensor, and passes that to every registered
 * callback. initListeners must run first: it fetches the SensorManager and attaches
 * mSensorListener to the first sensor of type TYPE_STOWED. Each matching event is turned into a
 * boolean and sent through onChange to each entry of mCallbacks, in the order they were added.
 * disposeListeners detaches the listener. The mSensorRegistered flag stops a second registration
 * and keeps an unregister from running when nothing is registered.
 */
package com.motorola.motolights.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.interfaces.IStowedSensorCallback;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StowedListener implements IMotoLightsListeners {
    static final String TAG = StowedListener.class.getSimpleName();

    /**
     * The same value picks the sensor in registerSensor and filters events in onSensorChanged.
     */
    private static final int TYPE_STOWED = 65539;
    private final List<IStowedSensorCallback> mCallbacks = new ArrayList<>();
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == TYPE_STOWED) {
                // A reading of 0 gives false, 1 or 2 gives true, and 4 gives false, because values
                // of 1 or more count except exactly 4.
                boolean isStowed = event.values[0] >= 1 && event.values[0] != 4;
                LogUtils.d(TAG, "The device is stowed: " + isStowed);
                onChange(isStowed);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    private final Context mContext;
    private SensorManager mSensorManager;
    private boolean mSensorRegistered;

    public StowedListener(Context context) {
        mContext = context;
    }

    @Override
    public void initListeners() {
        mSensorManager = mContext.getSystemService(SensorManager.class);
        registerSensor(TYPE_STOWED, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void addCallback(IMotoLightsCallback callback) {
        // A callback that is not an IStowedSensorCallback throws ClassCastException here. A
        // duplicate is not added, so each callback gets each change once.
        IStowedSensorCallback cb = (IStowedSensorCallback) callback;
        if (!mCallbacks.contains(cb)) {
            mCallbacks.add(cb);
        }
    }

    @Override
    public void removeCallback(IMotoLightsCallback callback) {
        IStowedSensorCallback cb = (IStowedSensorCallback) callback;
        // Removing a callback that was never added has no effect.
        mCallbacks.remove(cb);
    }

    void onChange(boolean stowed) {
        for (IStowedSensorCallback callback : mCallbacks) {
            callback.onChange(stowed);
        }
    }

    private void registerSensor(int type, int samplingPeriod) {
        if (!mSensorRegistered) {
            List<Sensor> sensors = mSensorManager.getSensorList(type);
            // If the device has no sensor of this type, nothing registers and the flag stays
            // false, so no change is ever reported and disposeListeners does nothing.
            if (sensors != null && sensors.size() > 0) {
                // Only the first sensor in the list is used, even when several match.
                Sensor cameraStowedSensor = sensors.get(0);
                if (cameraStowedSensor != null) {
                    mSensorManager.registerListener(mSensorListener, cameraStowedSensor,
                            samplingPeriod);
                    LogUtils.d(TAG, "Stowed sensor registered.");
                    mSensorRegistered = true;
                }
            }
        }
    }

    @Override
    public void disposeListeners() {
        // The null check covers a call to disposeListeners before initListeners has fetched the
        // manager.
        if (mSensorManager != null && mSensorRegistered) {
            LogUtils.d(TAG, "Stowed sensor unregistered.");
            mSensorManager.unregisterListener(mSensorListener);
            mSensorRegistered = false;
        }
    }
}
