/*
 * Reads the edge-light options from Motorola secure settings through the ContentResolver of the
 * given Context, and checks a device resource flag to tell whether the feature exists at all.
 * Callers pass a setting key to getValue, which hands it to one private reader per key. Each
 * reader queries the resolver on every call, and nothing is cached. On/off options come back as
 * boxed Integer values, while the limited-time bounds and the color come back as String.
 */
package com.motorola.motolights.provider;

import android.content.ContentResolver;
import android.content.Context;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.motolights.utils.Utils;

public final class MotorolaSettingsValues {

    /**
     * getEdgeLightsColor returns this in place of a stored color when the setting is unset, so the
     * color value is never null.
     */
    public static final String SYSTEM_COLOR_TOKEN = "SYSTEM_COLOR";

    /**
     * These are the integer forms of the on/off options as they are stored in secure settings.
     * They also serve as the read defaults when an option has never been written.
     */
    public static final int OFF = 0;
    public static final int ON = 1;

    private static final String EDGE_LIGHT_CONFIG_FLAG = "config_moto_edge_light_supported";

    /**
     * Resolves the named boolean resource through Utils. When that lookup yields no value, the
     * feature counts as unsupported.
     */
    public static boolean isFeatureSupported() {
        return Utils.getBoolResource(EDGE_LIGHT_CONFIG_FLAG).orElse(false);
    }

    private final ContentResolver mContentResolver;

    public MotorolaSettingsValues(Context context) {
        mContentResolver = context.getContentResolver();
    }

    private int isEdgeLightsEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_feature_enabled", ON);
    }

    private int isEdgeLightsMaxBrightnessEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_use_max_brightness", ON);
    }

    private int isEdgeLightsFaceUpEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_show_face_up_animation", ON);
    }

    private int isEdgeLightsShowIncomingCallsEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_show_in_call", ON);
    }

    private int isEdgeLightsShowAlarmsEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_show_alarm", ON);
    }

    private int isEdgeLightsNotificationsEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_show_notifications", ON);
    }

    private int isEdgeLightsChargingEnabled() {
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_show_charging", ON);
    }

    private int isEdgeLightsTimeEnabled() {
        // The limited-time option alone defaults to OFF; every other on/off option read here
        // defaults to ON.
        return MotorolaSettings.Secure.getInt(mContentResolver,
                "edge_light_show_in_limited_time", OFF);
    }

    /**
     * The start and end times get no fallback, so whatever getString returns for an unset key
     * reaches getValue unchanged.
     */
    private String getStartTimeEdgeLights() {
        return MotorolaSettings.Secure.getString(mContentResolver,
                "edge_light_limited_time_start");
    }

    private String getEndTimeEdgeLights() {
        return MotorolaSettings.Secure.getString(mContentResolver,
                "edge_light_limited_time_end");
    }

    private String getEdgeLightsColor() {
        String userSelection = MotorolaSettings.Secure.getString(mContentResolver,
                "edge_light_color");
        if (userSelection == null) {
            userSelection = SYSTEM_COLOR_TOKEN;
        }
        return userSelection;
    }

    /**
     * Each case is an exact Secure key name, so callers must pass it verbatim. Example:
     * getValue("edge_light_show_alarm") with nothing stored yields Integer 1 through the ON
     * default.
     */
    public Object getValue(String setting){
        switch (setting) {
            case "edge_light_feature_enabled":
                return isEdgeLightsEnabled();
            case "edge_light_use_max_brightness":
                return isEdgeLightsMaxBrightnessEnabled();
            case "edge_light_show_face_up_animation":
                return isEdgeLightsFaceUpEnabled();
            case "edge_light_show_in_call":
                return isEdgeLightsShowIncomingCallsEnabled();
            case "edge_light_show_alarm":
                return isEdgeLightsShowAlarmsEnabled();
            case "edge_light_show_notifications":
                return isEdgeLightsNotificationsEnabled();
            case "edge_light_show_charging":
                return isEdgeLightsChargingEnabled();
            case "edge_light_show_in_limited_time":
                return isEdgeLightsTimeEnabled();
            case "edge_light_limited_time_start":
                return getStartTimeEdgeLights();
            case "edge_light_limited_time_end":
                return getEndTimeEdgeLights();
            case "edge_light_color":
                return getEdgeLightsColor();
        }
        // Any key not listed above falls through to null instead of throwing.
        return null;
    }

    /**
     * Returns the same key string as the first getValue case, so callers can ask for the master
     * on/off option without hardcoding it.
     */
    public static String getFeatureEnableSetting(){
        return "edge_light_feature_enabled";
    }
}
