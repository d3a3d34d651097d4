/*
 * Supplies the shared entry check that AlarmState, CallState and NotificationState extend through
 * super. BatteryState, IdleState and PowerSharingState replace it.
 */
package com.motorola.motolights.state;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.Utils;

public abstract class BaseState implements IState {

    /**
     * Example: a face-up device with the face-up option off is refused, whatever the time window
     * says.
     */
    @Override
    public boolean isStateAllowed(SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings) {
        // Make sure faceUp and limitedTime are correct before rendering animation
        return ((sensorsStatus.isFlatDown() || edgeLightSettings.isShowFaceUp())
                && Utils.displayBasedInTime(edgeLightSettings.isShowInLimitedTime(),
                edgeLightSettings.getLimitedTimeStart(),
                edgeLightSettings.getLimitedTimeEnd()));
    }
}
