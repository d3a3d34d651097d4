package com.motorola.motolights.view;

import android.content.Context;
import android.graphics.Color;

import com.motorola.motolights.R;
import com.motorola.motolights.provider.MotorolaSettingsValues;
import com.motorola.motolights.utils.LogUtils;

/**
 * Lottie-based edge light that plays the notification animation once, in the colour of the
 * edge_light_color setting.
 */
public class EdgeLightsNotificationView extends EdgeLightsLottieView {

    private static final String TAG = "EdgeLightsNotificationView";

    public EdgeLightsNotificationView(Context context) {
        super(context, null, 0);
        LogUtils.i(TAG, "Starting NotificationLights...");
        // The value is cast to String. Anything other than the token goes to Color.parseColor,
        // e.g. "#FF0000".
        String color = (String) new MotorolaSettingsValues(context).getValue("edge_light_color");
        // SYSTEM_COLOR selects the default edge light colour.
        setLightColor(MotorolaSettingsValues.SYSTEM_COLOR_TOKEN.equals(color)
                ? context.getColor(R.color.edge_light_color) : Color.parseColor(color));
    }

    @Override
    public int getAnimationType() {
        return R.raw.edge_lights_notification;
    }

    @Override
    public int getRepeatCountType() {
        // Plays a single time for each notification.
        return 0;
    }
}
