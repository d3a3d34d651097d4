/*
 * Supplies the alarm animation and an infinite repeat count to the Lottie base view, so the light
 * plays from attach until the view leaves the window.
 */
package com.motorola.motolights.view;

import android.content.Context;

import com.airbnb.lottie.LottieDrawable;
import com.motorola.motolights.R;
import com.motorola.motolights.utils.LogUtils;

/**
 * Lottie-based edge light that repeats the alarm animation until the alarm ends.
 */
public class EdgeLightsAlarmView extends EdgeLightsLottieView {

    private static final String TAG = "EdgeLightsAlarmView";

    public EdgeLightsAlarmView(Context context) {
        super(context, null, 0);
        LogUtils.i(TAG, "Starting AlarmLights...");
    }

    /**
     * Both overrides return constants, so they give the right values even though the base
     * constructor calls them before this subclass is set up.
     */
    @Override
    public int getAnimationType() {
        return R.raw.edge_lights_alarm;
    }

    @Override
    public int getRepeatCountType() {
        return LottieDrawable.INFINITE;
    }
}
