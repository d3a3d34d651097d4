/*
 * Shows the notification animation for the one notification whose key it was built with. Calls,
 * alarms and power sharing take over, and the power key or the charger leads to BatteryState when
 * the battery light is allowed. Removal of that notification, a light stop, unlocking or leaving
 * flat-down returns to IdleState, with no check for power sharing. Its entry check uses the
 * BaseState conditions and the notification option, and requires the display to be off rather than
 * the keyguard to be locked.
 */
package com.motorola.motolights.state;

import static com.motorola.motolights.Events.*;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsLottieView;
import com.motorola.motolights.view.EdgeLightsNotificationView;

public class NotificationState extends BaseState {
    private static final String TAG = NotificationState.class.getSimpleName();

    /**
     * Set once from the posting event's key; notifications posted later do not replace it.
     */
    private final String mKey;

    public NotificationState(String key) {
        mKey = key;
    }

    @Override
    public IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings, String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(event));

        switch (event) {
            case EVENT_LIGHT_VOIP_CALL_POSTED:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(true);

            case EVENT_LIGHT_CALL_POSTED:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(false);

            case EVENT_LIGHT_POWER_SHARING_ON:
                LogUtils.d(TAG, "Going to PowerSharingState");
                return new PowerSharingState();

            case EVENT_LIGHT_ALARM_POSTED:
                LogUtils.d(TAG, "Going to AlarmState");
                return new AlarmState();

            case EVENT_LIGHT_NOTIFICATION_REMOVED:
                // Only the notification being shown ends this state
                if (mKey.equals(notificationKey)) {
                    LogUtils.d(TAG, "Going to IdleState");
                    return new IdleState();
                }
                // Removal of any other notification leaves this state and its key as they are.
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                return this;

            case EVENT_SENSOR_FLAT_DOWN:
                // Unlike AlarmState and CallState, leaving flat-down goes to IdleState even when
                // sensors report power sharing on.
                if (!sensorsStatus.isFlatDown()){
                    LogUtils.d(TAG, "Device exits flat-down position. Going to IdleState");
                    return new IdleState();
                }
                break;

            case EVENT_SETTINGS_CHANGED:
                if(!isStateAllowed(sensorsStatus, edgeLightSettings)){
                    LogUtils.d(TAG, "Setting disabled, going to IdleState");
                    return new IdleState();
                }
                break;

            case EVENT_LIGHT_STOPPED:
                LogUtils.d(TAG, "Going to IdleState");
                return new IdleState();

            case EVENT_SENSOR_DEVICE_UNLOCKED:
                LogUtils.d(TAG, "Going to IdleState");
                return new IdleState();

            case EVENT_SENSOR_POWER_KEY_PRESSED:
            case EVENT_SENSOR_BATTERY_CHARGER_PLUGGED:
                // As in IdleState, only the battery light option is checked before leaving. The
                // rest waits for BatteryState.isStateAllowed.
                if (edgeLightSettings.isBatteryLightAllowed()){
                    LogUtils.d(TAG, "Going to BatteryState");
                    return new BatteryState();
                }
                LogUtils.d(TAG, "BatteryState disabled. Keep current state");
                break;

            default:
                // A new EVENT_LIGHT_NOTIFICATION_POSTED also lands here, so the animation stays
                // tied to the first key.
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                break;
        }

        return this;
    }

    @Override
    public EdgeLightsLottieView getView(Context context) {
        return new EdgeLightsNotificationView(context);
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        // Example: with the display on, the check fails even when the device is flat down and
        // notifications are enabled.
        boolean ret = super.isStateAllowed(sensorsStatus, edgeLightSettings)
                && edgeLightSettings.isShowNotification()
                && sensorsStatus.isDisplayOff();
        LogUtils.i(TAG, "isStateAllowed: " + ret);
        return ret;
    }
}
