package com.motorola.motolights.view;

import android.content.Context;

import com.airbnb.lottie.LottieDrawable;
import com.motorola.motolights.R;
import com.motorola.motolights.utils.LogUtils;

/**
 * Lottie-based edge light for an incoming call. A dialer call repeats until ringing stops; a call
 * from another app repeats for about the 30 s the controller polls the audio mode.
 */
public class EdgeLightsCallView extends EdgeLightsLottieView {

    private static final String TAG = "EdgeLightsCallView";
    /**
     * Repeats after the first run of the one-second animation, about 30 s in all.
     */
    private static final int VOIP_CALL_REPEAT_COUNT = 29;

    public EdgeLightsCallView(Context context, boolean voipCall) {
        super(context, null, 0);
        LogUtils.i(TAG, "Starting CallLights... voipCall: " + voipCall);
        // Replaces the INFINITE count the base constructor already set; only a non-dialer call
        // gets a finite count.
        setRepeatCount(voipCall ? VOIP_CALL_REPEAT_COUNT : getRepeatCountType());
    }

    @Override
    public int getAnimationType() {
        return R.raw.edge_lights_call;
    }

    @Override
    public int getRepeatCountType() {
        // A dialer call loops until its view is detached.
        return LottieDrawable.INFINITE;
    }
}
