/*
 * Edge-light view that hands the edge_lights_reverse_charging raw resource and a repeat value of 0
 * to its parent through overrides, and starts or stops by calling the inherited playAnimation and
 * cancelAnimation.
 */
package com.motorola.motolights.view;

import android.content.Context;
import android.util.AttributeSet;

import com.motorola.motolights.R;
import com.motorola.motolights.utils.LogUtils;

public class EdgeLightsPowerSharingView extends EdgeLightsLottieView {

    private static final String TAG = "EdgeLightsPowerSharingView";

    /**
     * Each shorter constructor delegates to the three-argument one, so the start-up log line is
     * written exactly once, whichever constructor is used.
     */
    public EdgeLightsPowerSharingView(Context context) {
        this(context, null);
    }

    public EdgeLightsPowerSharingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeLightsPowerSharingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtils.i(TAG, "Starting PowerSharingLights...");
    }

    @Override
    public int getAnimationType() {
        return R.raw.edge_lights_reverse_charging;
    }

    @Override
    public int getRepeatCountType() {
        return 0;
    }

    @Override
    public void startAnimation() {
        playAnimation();
    }

    @Override
    public void stopAnimation() {
        cancelAnimation();
    }
}
