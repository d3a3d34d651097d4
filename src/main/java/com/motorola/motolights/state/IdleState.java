/*
 * Starting state of StateMachine, with no animation and no entry conditions. Each posted
 * notification, call, alarm or power-sharing event creates the matching state, which moveToState
 * then checks against settings and sensors. The power key and the charger lead to BatteryState
 * only when the battery light is allowed. Other events return this same instance, which
 * moveToState rejects as equal to the current state.
 */
package com.motorola.motolights.state;

import static com.motorola.motolights.Events.*;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsLottieView;

public class IdleState extends BaseState {
    private static final String TAG = IdleState.class.getSimpleName();

    @Override
    public IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings,
            String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(event));

        switch (event) {
            case EVENT_LIGHT_NOTIFICATION_POSTED:
                LogUtils.d(TAG, "Going to NotificationState");
                // The posted notification's key is handed over, so that only its removal ends
                // NotificationState.
                return new NotificationState(notificationKey);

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

            case EVENT_SENSOR_POWER_KEY_PRESSED:
            case EVENT_SENSOR_BATTERY_CHARGER_PLUGGED:
                // Only the battery light option is checked here. Charging, flat-down and the time
                // window are left to BatteryState.isStateAllowed.
                if (edgeLightSettings.isBatteryLightAllowed()){
                    LogUtils.d(TAG, "Going to BatteryState");
                    return new BatteryState();
                }
                LogUtils.d(TAG, "BatteryState disabled. Keep current state");
                break;

            default:
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                break;
        }

        return this;
    }

    @Override
    public EdgeLightsLottieView getView(Context context) {
        LogUtils.i(TAG, "getView: No animation for IdleState, returning null");
        // Callers of StateMachine.getCurrentView get null in this state and must handle it.
        return null;
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        LogUtils.i(TAG, "isStateAllowed: No conditions to be evaluated, returning true");
        // Always true, so settings and sensors never refuse a move to IdleState.
        return true;
    }
}
