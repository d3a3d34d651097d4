/*
 * Holds the edge-light preferences, which change one key at a time through updateSettings. Keys
 * for on/off options set a flag only when the value is the Integer 1. The two time keys turn a
 * String into a Calendar through Utils.parseToCalendar. Getters expose the current values and dump
 * logs most of them. The battery-light flag changes only through its own setter, not through
 * updateSettings.
 */
package com.motorola.motolights.models;

import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;

import java.util.Calendar;

public class EdgeLightSettings {
    private static final String TAG = EdgeLightSettings.class.getSimpleName();

    private boolean mShowCharging;
    private boolean mShowInCall;
    private boolean mShowAlarm;
    private boolean mShowFaceUp;
    private boolean mShowNotification;
    private boolean mShowInLimitedTime;
    /**
     * This stays null until an edge_light_limited_time_start key is applied, and the same holds
     * for the end field below.
     */
    private Calendar mLimitedTimeStart;
    private Calendar mLimitedTimeEnd;
    private boolean mUseMaxBrightness;
    private boolean mBatteryLightAllowed;

    public boolean isShowInCall() { return mShowInCall; }
    public boolean isShowAlarm() { return mShowAlarm; }
    public boolean isShowNotification() { return mShowNotification; }
    public boolean isBatteryLightAllowed() { return mBatteryLightAllowed; }
    public void setBatteryLightAllowed(boolean batteryLightAllowed) {
        mBatteryLightAllowed = batteryLightAllowed;
    }
    public boolean isShowCharging() { return mShowCharging; }
    public boolean isShowFaceUp() { return mShowFaceUp; }
    public boolean isUseMaxBrightness() { return mUseMaxBrightness; }

    public boolean isShowInLimitedTime() { return mShowInLimitedTime; }
    public Calendar getLimitedTimeStart() { return mLimitedTimeStart; }
    public Calendar getLimitedTimeEnd() { return mLimitedTimeEnd; }

    public void dump() {
        LogUtils.i(TAG, "Dump - mShowFaceUp: " + isShowFaceUp() + "; mShowInCall: " + isShowInCall()
                + "; mShowAlarm: " + isShowAlarm() + "; mShowNotification: " + isShowNotification()
                + "; mShowInLimitedTime: " + isShowInLimitedTime()
                + "; mUseMaxBrightness: " + isUseMaxBrightness() + "; mEdgeLightLimitedTimeStart: "
                + Utils.parseToString(getLimitedTimeStart()) + "; mEdgeLightLimitedTimeEnd: "
                + Utils.parseToString(getLimitedTimeEnd()));
    }

    /**
     * A flag key becomes true only for the Integer 1. Any other number, a String, or null sets it
     * to false, because value keeps its -1 default. A time key given an Integer passes the empty
     * sValue to the parser. An unrecognised name changes nothing, and a null name throws
     * NullPointerException from the String switch.
     */
    public void updateSettings(String name, Object s) {
        String sValue = "";
        // With -1 as the default, any non-Integer input turns a flag off instead of leaving it as
        // it was.
        int value = -1;
        if (s instanceof String) {
            sValue = (String) s;
        } else if (s instanceof Integer) {
            value = (int) s;
        }

        switch (name) {
            case "edge_light_show_in_call":
                mShowInCall = value == 1;
                break;
            case "edge_light_show_alarm":
                mShowAlarm = value == 1;
                break;
            case "edge_light_show_face_up_animation":
                mShowFaceUp = value == 1;
                break;
            case "edge_light_show_notifications":
                mShowNotification = value == 1;
                break;
            case "edge_light_show_charging":
                mShowCharging = value == 1;
                break;
            case "edge_light_show_in_limited_time":
                mShowInLimitedTime = value == 1;
                break;
            case "edge_light_limited_time_start":
                mLimitedTimeStart = Utils.parseToCalendar(sValue);
                break;
            case "edge_light_limited_time_end":
                mLimitedTimeEnd = Utils.parseToCalendar(sValue);
                break;
            case "edge_light_use_max_brightness":
                mUseMaxBrightness = value == 1;
                break;
        }
    }
}
