/*
 * Shows the charging animation with the current battery level, which it records from SensorsStatus
 * on every handleEvent and isStateAllowed call for getView to use. Calls, alarms and power sharing
 * take over from it, while notifications are ignored. Unplugging, unlocking or a light stop
 * returns to IdleState, and flat-down and settings changes re-run the entry check. That check
 * skips the BaseState face-up rule. Instead it needs the battery light and charging options, the
 * time window, and either charging or lying flat down.
 */
package com.motorola.motolights.state;

import static com.motorola.motolights.Events.*;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsBatteryView;
import com.motorola.motolights.view.EdgeLightsLottieView;

public class BatteryState extends BaseState {
    private static final String TAG = BatteryState.class.getSimpleName();

    private float mBatteryLevel;

    @Override
    public IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings,
            String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(event));
        // The level is recorded before the switch, so even ignored events refresh the level shown
        // when the view is rebuilt.
        mBatteryLevel = sensorsStatus.getBatteryLevel();

        switch (event) {
            case EVENT_LIGHT_VOIP_CALL_POSTED:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(true);

            case EVENT_LIGHT_CALL_POSTED:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(false);

            case EVENT_LIGHT_STOPPED:
            case EVENT_SENSOR_DEVICE_UNLOCKED:
            // Unplugging goes straight to IdleState without re-running isStateAllowed, even though
            // that check alone would still accept an unplugged device lying flat down.
            case EVENT_SENSOR_BATTERY_CHARGER_UNPLUGGED:
                LogUtils.d(TAG, "Going to IdleState");
                return new IdleState();

            case EVENT_LIGHT_NOTIFICATION_POSTED:
                LogUtils.d(TAG, "Ignoring this event because it has lower priority");
                return this;

            case EVENT_LIGHT_POWER_SHARING_ON:
                LogUtils.d(TAG, "Going to PowerSharingState");
                return new PowerSharingState();

            case EVENT_LIGHT_ALARM_POSTED:
                LogUtils.d(TAG, "Going to AlarmState");
                return new AlarmState();

            case EVENT_SENSOR_FLAT_DOWN:
                // While charging, turning face up keeps the state, because charging alone
                // satisfies the check. When not charging, leaving flat-down ends it.
                if (!isStateAllowed(sensorsStatus, edgeLightSettings)) {
                    LogUtils.d(TAG, "Device exits flat-down position. Going to IdleState");
                    return new IdleState();
                }
                break;

            case EVENT_SETTINGS_CHANGED:
                // Settings just got changed. Switch to the IDLE state if the Battery transition is
                // not allowed anymore
                if (!isStateAllowed(sensorsStatus, edgeLightSettings)) {
                    LogUtils.d(TAG, "Setting disabled, going to IdleState");
                    return new IdleState();
                }
                break;

            default:
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                break;
        }

        return this;
    }

    @Override
    public EdgeLightsLottieView getView(Context context) {
        // Uses the level stored by the most recent handleEvent or isStateAllowed call, or 0
        // before either has run.
        return new EdgeLightsBatteryView(context, mBatteryLevel);
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        // The level is stored here too, so a state that moveToState builds and checks already has
        // a level before its first handleEvent.
        mBatteryLevel = sensorsStatus.getBatteryLevel();

        // Example: not charging, flat down, both options on and inside the window gives true. The
        // same device turned face up gives false.
        boolean ret = edgeLightSettings.isBatteryLightAllowed()
                && edgeLightSettings.isShowCharging()
                && Utils.displayBasedInTime(edgeLightSettings.isShowInLimitedTime(),
                edgeLightSettings.getLimitedTimeStart(),
                edgeLightSettings.getLimitedTimeEnd())
                && (sensorsStatus.isCharging()
                 || (!sensorsStatus.isCharging() && sensorsStatus.isFlatDown()));
        LogUtils.i(TAG, "isStateAllowed: " + ret);
        return ret;
    }
}
