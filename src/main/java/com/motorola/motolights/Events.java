/*
 * Source-retained annotation whose int constants are the event ids passed to dispatchEvent and on
 * to the state machine. Light events (notifications, alarms, calls, power sharing, stop) use 0 to
 * 10; sensor and settings events use 100 to 106.
 */
package com.motorola.motolights;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Events {
    int EVENT_LIGHT_NOTIFICATION_POSTED = 0;
    int EVENT_LIGHT_NOTIFICATION_REMOVED = 1;
    int EVENT_LIGHT_STOPPED = 2;
    int EVENT_LIGHT_POWER_SHARING_ON = 3;
    int EVENT_LIGHT_POWER_SHARING_OFF = 4;
    int EVENT_LIGHT_ALARM_POSTED = 5;
    int EVENT_LIGHT_ALARM_REMOVED = 6;
    int EVENT_LIGHT_CALL_POSTED = 7;
    int EVENT_LIGHT_CALL_REMOVED = 8;
    int EVENT_LIGHT_VOIP_CALL_POSTED = 9;
    int EVENT_LIGHT_VOIP_CALL_REMOVED = 10;
    /**
     * Sensor and settings ids start at 100, which keeps them apart from the light event ids.
     */
    int EVENT_SENSOR_FLAT_DOWN = 100;
    int EVENT_SENSOR_POWER_KEY_PRESSED = 101;
    int EVENT_SENSOR_DEVICE_UNLOCKED = 102;
    int EVENT_SENSOR_DEVICE_LOCKED = 103;
    int EVENT_SENSOR_BATTERY_CHARGER_PLUGGED = 104;
    int EVENT_SENSOR_BATTERY_CHARGER_UNPLUGGED = 105;
    int EVENT_SETTINGS_CHANGED = 106;
}
