/*
 * Contract for each edge-light state: handleEvent returns the next state or itself, getView builds
 * its animation, and isStateAllowed lets StateMachine.moveToState refuse entry.
 */
package com.motorola.motolights.state;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.view.EdgeLightsLottieView;

public interface IState {
    IState handleEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings, String notificationKey);
    EdgeLightsLottieView getView(Context context);
    boolean isStateAllowed(SensorsStatus sensorsStatus, EdgeLightSettings edgeLightSettings);
}
