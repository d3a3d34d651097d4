/*
 * Keeps the alarm animation showing until the alarm ends, the device is unlocked, the lights stop,
 * the device leaves flat-down, or a settings change disallows it. While active it outranks
 * notifications, power sharing and calls, all of which are kept out. When it ends while sensors
 * report power sharing on, control returns to PowerSharingState instead of IdleState. Entry
 * requires the shared BaseState conditions plus the alarm option and a locked keyguard.
 */
package com.motorola.motolights.state;

import static com.motorola.motolights.Events.*;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsAlarmView;
import com.motorola.motolights.view.EdgeLightsLottieView;

public class AlarmState extends BaseState {
    private static final String TAG = AlarmState.class.getSimpleName();

    @Override
    public IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings, String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(event));

        switch (event) {
            // Ignoring new events that might generate transitions to different states.
            case EVENT_LIGHT_NOTIFICATION_POSTED:
            case EVENT_LIGHT_POWER_SHARING_ON:
                LogUtils.d(TAG, "Ignoring this event because it has lower priority");
                return this;

            // Calls are dropped here, whereas the Idle, Notification, Battery and PowerSharing
            // states all switch to CallState on these events.
            case EVENT_LIGHT_CALL_POSTED:
            case EVENT_LIGHT_VOIP_CALL_POSTED:
                LogUtils.d(TAG, "Call received as HUN. Ignoring it");
                return this;

            case EVENT_SENSOR_FLAT_DOWN:
                // The event takes effect only once sensors report that the device is no longer
                // flat down. While it is still flat down, the case breaks out and keeps this
                // state.
                if (!sensorsStatus.isFlatDown()) {
                    if (sensorsStatus.isPowerSharingOn()){
                        LogUtils.d(TAG, "PowerSharing is on, returning to PowerSharingState");
                        return new PowerSharingState();
                    } else {
                        LogUtils.d(TAG, "Device exits the flat-down position. Going to IdleState");
                        return new IdleState();
                    }
                }
                break;

            case EVENT_SETTINGS_CHANGED:
                // Re-runs the full entry check against the new settings, so turning off alarm
                // lights or falling outside the time window ends the animation.
                if(!isStateAllowed(sensorsStatus, edgeLightSettings)){
                    LogUtils.d(TAG, "Setting disabled, going to IdleState");
                    return new IdleState();
                }
                break;

            case EVENT_LIGHT_STOPPED:
            case EVENT_LIGHT_ALARM_REMOVED:
            case EVENT_SENSOR_DEVICE_UNLOCKED:
                if (sensorsStatus.isPowerSharingOn()){
                    LogUtils.d(TAG, "PowerSharing is on, returning to PowerSharingState");
                    return new PowerSharingState();
                } else {
                    LogUtils.d(TAG, "Going to IdleState");
                    return new IdleState();
                }

            // A repeated EVENT_LIGHT_ALARM_POSTED also lands here, which keeps the current
            // instance.
            default:
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                return this;
        }

        return this;
    }

    @Override
    public EdgeLightsLottieView getView(Context context) {
        return new EdgeLightsAlarmView(context);
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        // Example: a face-up device with the face-up option off fails the BaseState part, even
        // when alarms are enabled and the keyguard is locked.
        boolean ret = super.isStateAllowed(sensorsStatus, edgeLightSettings)
                                          && edgeLightSettings.isShowAlarm()
                                          && sensorsStatus.isKeyguardLocked();
        LogUtils.i(TAG, "isStateAllowed: " + ret);
        return ret;
    }
}
