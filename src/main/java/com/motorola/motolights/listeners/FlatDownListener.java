/*
 * Reports whether the device lies face down by listening to one sensor type and forwarding each
 * reading as a boolean to registered flat-down callbacks. initListeners fetches SensorManager and
 * registers the listener on the first sensor of that type. mSensorRegistered records whether that
 * registration succeeded, so disposeListeners unregisters only what was registered and does
 * nothing on devices without the sensor.
 */
package com.motorola.motolights.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.motorola.motolights.interfaces.IFlatDownSensorCallback;
import com.motorola.motolights.interfaces.IMotoLightsCallback;
import com.motorola.motolights.interfaces.IMotoLightsListeners;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FlatDownListener implements IMotoLightsListeners {
    static final String TAG = FlatDownListener.class.getSimpleName();

    private SensorManager mSensorManager;
    private final Context mContext;

    /**
     * Sensor type requested from SensorManager; the listener ignores events of any other type.
     */
    private static final int TYPE_FLAT_DOWN = 65538;

    private final List<IFlatDownSensorCallback> mCallbacks = new ArrayList<>();
    private boolean mSensorRegistered;

    private final static double SENSOR_ACTIVATED = 1.0;

    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            if (event.sensor.getType() == TYPE_FLAT_DOWN) {
                // Only an exact 1.0 in the first value means flat-down. Any other value, such as
                // 0.0, is reported as facing up.
                boolean flatDown = event.values[0] == SENSOR_ACTIVATED;
                String readablePosition = (flatDown)
                        ? "flat-down"
                        : "facing-up";
                LogUtils.d(TAG, "The device is now in " + readablePosition + " position.");
                onChange(flatDown);
            }
        }

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            // Unused.
        }
    };

    public FlatDownListener(Context context) {
        mContext = context;
    }

    @Override
    public void initListeners() {
        mSensorManager = mContext.getSystemService(SensorManager.class);
        registerSensor(TYPE_FLAT_DOWN, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void addCallback(final IMotoLightsCallback callback) {
        // Callbacks routed here must implement IFlatDownSensorCallback, or the cast throws
        // ClassCastException. Duplicates are kept out, so each callback hears a change once.
        IFlatDownSensorCallback flatDownCallback = (IFlatDownSensorCallback) callback;

        if (!mCallbacks.contains(flatDownCallback)) {
            mCallbacks.add(flatDownCallback);
        }
    }

    @Override
    public void removeCallback(IMotoLightsCallback callback) {
        IFlatDownSensorCallback flatDownCallback = (IFlatDownSensorCallback) callback;

        mCallbacks.remove(flatDownCallback);
    }

    /**
     * Runs on the thread that delivers sensor events and notifies callbacks in the order they were
     * added.
     */
    void onChange(boolean flatDown) {
        for (IFlatDownSensorCallback callback : mCallbacks) {
            callback.onChange(flatDown);
        }
    }

    private void registerSensor(int sensorType, int sensorDelay) {
        // When the list is empty or its first entry is null, nothing is registered and
        // mSensorRegistered stays false, so callbacks never fire.
        List<Sensor> sensors = mSensorManager.getSensorList(sensorType);
        if (sensors != null && sensors.size() > 0) {
            Sensor sensor = sensors.get(0);
            if (sensor != null) {
                mSensorManager.registerListener(mSensorListener, sensor, sensorDelay);
                LogUtils.d(TAG, "Flat-down sensor registered.");
                mSensorRegistered = true;
            }
        }
    }

    @Override
    public void disposeListeners() {
        // The null check covers disposal before initListeners, when mSensorManager has not been
        // fetched yet.
        if (mSensorManager != null && mSensorRegistered) {
            LogUtils.d(TAG, "Flat-down sensor unregistered.");
            mSensorManager.unregisterListener(mSensorListener);
            mSensorRegistered = false;
        }
    }
}
