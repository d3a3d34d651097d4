package com.motorola.motolights.view;

import android.content.Context;

import com.motorola.motolights.R;
import com.motorola.motolights.utils.LogUtils;

/**
 * Lottie-based edge light that plays the charging animation up to the battery level, in the low
 * colour below LOW_BATTERY_LEVEL and the normal colour otherwise.
 */
public class EdgeLightsBatteryView extends EdgeLightsLottieView {

    private static final String TAG = "EdgeLightsBatteryView";
    /**
     * Battery fraction below which the light shows the low colour.
     */
    private static final float LOW_BATTERY_LEVEL = 0.15f;

    public EdgeLightsBatteryView(Context context, float level) {
        super(context, null, 0);
        LogUtils.i(TAG, "Starting BatteryLights... level: " + level);
        // level is a 0..1 fraction, and the animation stops there, e.g. 0.45 ends at 45% of the
        // frames.
        setMaxProgress(level);
        // Below 0.15 the low colour shows; exactly 0.15 counts as normal.
        setLightColor(context.getColor(level < LOW_BATTERY_LEVEL
                ? R.color.edge_light_battery_low : R.color.edge_light_battery_normal));
    }

    @Override
    public int getAnimationType() {
        return R.raw.edge_lights_regular_charging;
    }

    @Override
    public int getRepeatCountType() {
        // No repeats: the charging animation plays once.
        return 0;
    }
}
