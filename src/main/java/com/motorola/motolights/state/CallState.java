/*
 * Shows the incoming-call animation while a call is posted on a locked device. Notifications,
 * power sharing and alarms cannot replace it, so here a call outranks an alarm, even though
 * AlarmState in turn ignores calls. When the call ends, the device unlocks, the lights stop or the
 * device leaves flat-down, it returns to PowerSharingState if sensors report sharing on, and to
 * IdleState otherwise.
 */
package com.motorola.motolights.state;

import static com.motorola.motolights.Events.*;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsCallView;
import com.motorola.motolights.view.EdgeLightsLottieView;

/**
 * The flag is passed to the view; EVENT_LIGHT_VOIP_CALL_POSTED builds it with true and
 * EVENT_LIGHT_CALL_POSTED with false.
 */
public class CallState extends BaseState {
    private static final String TAG = CallState.class.getSimpleName();

    /**
     * Set once at construction and read only by getView.
     */
    private final boolean mVoipCall;

    public CallState(boolean voipCall) {
        mVoipCall = voipCall;
    }

    @Override
    public IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings, String notificationKey) {
        LogUtils.v(TAG, "handleEvent - event: " + Utils.getStringFromEvent(event));

        switch (event) {
            // Ignoring new events that might generate transitions to different states.
            case EVENT_LIGHT_NOTIFICATION_POSTED:
            case EVENT_LIGHT_POWER_SHARING_ON:
            case EVENT_LIGHT_ALARM_POSTED:
                LogUtils.d(TAG, "Ignoring this event because it has lower priority");
                return this;

            case EVENT_LIGHT_STOPPED:
            case EVENT_LIGHT_CALL_REMOVED:
            // Either removal event ends the state whatever mVoipCall holds, so a VoIP removal also
            // ends a regular call's animation.
            case EVENT_LIGHT_VOIP_CALL_REMOVED:
            case EVENT_SENSOR_DEVICE_UNLOCKED:
                if (sensorsStatus.isPowerSharingOn()) {
                    LogUtils.d(TAG, "PowerSharing is on, returning to PowerSharingState");
                    return  new PowerSharingState();
                }
                LogUtils.d(TAG, "Going to IdleState");
                return  new IdleState();

            case EVENT_SENSOR_FLAT_DOWN:
                // Only a device that is no longer flat down leaves this state. While it stays flat
                // down, the break keeps this state.
                if (!sensorsStatus.isFlatDown()) {
                    if (sensorsStatus.isPowerSharingOn()) {
                        LogUtils.d(TAG, "PowerSharing is on, returning to PowerSharingState");
                        return  new PowerSharingState();
                    }
                    LogUtils.d(TAG, "Device exits the flat-down position. Going to IdleState");
                    return new IdleState();
                }
                break;

            case EVENT_SETTINGS_CHANGED:
                // Unlike the exits above, a settings change goes to IdleState without checking
                // power sharing.
                if(!isStateAllowed(sensorsStatus, edgeLightSettings)){
                    LogUtils.d(TAG, "Setting disabled, going to IdleState");
                    return new IdleState();
                }
                break;

            // A second posted call event lands here, so the first call's view and flag stay in
            // place.
            default:
                LogUtils.d(TAG, "This event does not impact the current state. Ignoring it");
                break;
        }

        return this;
    }

    @Override
    public EdgeLightsLottieView getView(Context context) {
        return new EdgeLightsCallView(context, mVoipCall);
    }

    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        // Example: an unlocked keyguard fails this check, so moveToState refuses CallState even
        // with the in-call option on.
        boolean ret = super.isStateAllowed(sensorsStatus, edgeLightSettings)
                && edgeLightSettings.isShowInCall()
                && sensorsStatus.isKeyguardLocked();
        LogUtils.i(TAG, "isStateAllowed: " + ret);
        return ret;
    }
}
