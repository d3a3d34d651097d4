package com.motorola.motolights.state;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsLottieView;

/**
 * The resting state. Most events lead out of it, and it never returns to itself on an event.
 */
public class IdleState extends BaseState {
    private static final String TAG = IdleState.class.getSimpleName();

    @Override
    public IState handleEvent(int sensor, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings,
            String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(sensor));

        switch (sensor) {
            case 0:
                LogUtils.d(TAG, "Going to NotificationState");
                // The key is kept so that only removal of this same notification ends the state.
                return new NotificationState(notificationKey);

            case 9:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(true);

            case 7:
                LogUtils.d(TAG, "Going to CallState");
                return new CallState(false);

            case 3:
                LogUtils.d(TAG, "Going to PowerSharingState");
                return new PowerSharingState();

            case 5:
                LogUtils.d(TAG, "Going to AlarmState");
                return new AlarmState();

            // Only the battery-light setting is checked here; the rest of the battery rules run
            // when moveToState calls isStateAllowed.
            case 101:
            case 104:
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
        // Null means no animation, so callers of getCurrentView must handle it.
        return null;
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        LogUtils.i(TAG, "isStateAllowed: No conditions to be evaluated, returning true");
        // Always allowed, so a move back to idle is never refused by the allow check.
        return true;
    }
}
