/*
 * Shows the power-sharing animation. It is also the fallback that AlarmState and CallState return
 * when sensors report power sharing on. Its entry check accepts every situation, so neither
 * orientation, the time window nor settings gate it.
 */
package com.motorola.motolights.state;

import static com.motorola.motolights.Events.*;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsLottieView;
import com.motorola.motolights.view.EdgeLightsPowerSharingView;

/**
 * Only alarm and call events take over from it; notifications are ignored, and
 * EVENT_LIGHT_STOPPED and EVENT_LIGHT_POWER_SHARING_OFF end it.
 */
public class PowerSharingState extends BaseState {
    private static final String TAG = PowerSharingState.class.getSimpleName();

    @Override
    public IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings, String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(event));

        switch (event) {
            // Ignoring new events that might generate transitions to different states.
            case EVENT_LIGHT_NOTIFICATION_POSTED:
                LogUtils.d(TAG, "Ignoring this event because it has lower priority");
                return this;

            // An alarm or a call replaces this state. When that ends with sharing still on, the
            // Alarm and Call states build a fresh PowerSharingState.
            case EVENT_LIGHT_ALARM_POSTED:
                LogUtils.d(TAG, "Going to AlarmState");
                return new AlarmState();

            case EVENT_LIGHT_CALL_POSTED:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(false);

            case EVENT_LIGHT_VOIP_CALL_POSTED:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(true);

            case EVENT_LIGHT_STOPPED:
            case EVENT_LIGHT_POWER_SHARING_OFF:
                // Goes to IdleState without checking charging, so this state does not lead back to
                // BatteryState even while charging.
                LogUtils.d(TAG, "Going to IdleState");
                return new IdleState();

            default:
                // Flat-down, settings and unlock events land here, so none of them ends power
                // sharing.
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                break;
        }

        return this;
    }

    @Override
    public EdgeLightsLottieView getView(Context context) {
        return new EdgeLightsPowerSharingView(context);
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        // Always allow PowerSharingState animation
        LogUtils.i(TAG, "isStateAllowed: No conditions to be evaluated, returning true");
        // Because this check ignores both arguments, moveToState refuses PowerSharingState only
        // when it is already the current instance.
        return true;
    }
}
