/*
 * Checks the charging light. Plugging in with the screen off shows the battery animation cut off
 * at the charge level and coloured by that level. Unplugging or unlocking ends it, the power key
 * brings it back while charging, and the edge_light_show_charging setting blocks it. An alarm
 * replaces it while notifications do not. When the device's config or wireless dock support rules
 * the light out, the listener at key 2002 keeps no callbacks.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.SparseArray;

import com.motorola.motolights.listeners.MotoLightsListenerManager;
import com.motorola.motolights.view.EdgeLightsAlarmView;
import com.motorola.motolights.view.EdgeLightsBatteryView;
import com.motorola.motolights.view.EdgeLightsLottieView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import motorola.core_services.misc.MotoExtHwManager;

public class ChargingLightTest extends EdgeLightsTestBase {

    private void battery(int status, int level) {
        // Scale 100 makes the level a percentage, so level 45 is a fraction of 0.45.
        sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void unplug() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50);
    }

    private void powerKey() {
        // A wake-up broadcast whose reason is the power key, the path that shows the light again
        // while charging.
        sendBroadcast(new Intent("com.motorola.os.action.WAKEUP_REASON")
                .putExtra("reason", "android.policy:POWER"));
    }

    @Test
    public void chargingLightsWithTheLevelUntilUnplugged() {
        startService();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 45);
        EdgeLightsLottieView view = playingView();
        assertTrue(view instanceof EdgeLightsBatteryView);
        // Level 45 of 100 sets max progress to 0.45, so the last frame must be 45% of the
        // composition's end frame, within one frame.
        assertEquals(0.45f * view.getComposition().getEndFrame(), view.getMaxFrame(), 1f);
        // 0.45 is not below 0.15, so the normal colour is used.
        assertEquals(mApp.getColor(R.color.edge_light_battery_normal), view.getLightColor());

        // A new level while charging is only stored.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 46);
        assertSame(view, shownViews().get(0));

        unplug();
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void powerKeyWhileChargingLightsAndUnlockEndsIt() {
        startService();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 10);
        // The battery animation does not repeat; this waits until that first light is gone, so the
        // power key starts a new one.
        idleUntil(() -> shownViews().isEmpty());

        powerKey();
        EdgeLightsLottieView view = playingView();
        // Level 10 of 100 is 0.10, below 0.15, so the light uses the low colour.
        assertEquals(mApp.getColor(R.color.edge_light_battery_low), view.getLightColor());

        setScreen(true, false);
        sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void chargingGivesWayToAlarmAndIgnoresNotifications() {
        startService();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 45);
        EdgeLightsLottieView view = playingView();
        post(notification(APP_PKG, 1, null, false));
        // A notification during charging leaves the battery view first in the list.
        assertSame(view, shownViews().get(0));

        post(notification(APP_PKG, 2, Notification.CATEGORY_ALARM, true));
        assertTrue(playingView() instanceof EdgeLightsAlarmView);
    }

    @Test
    public void chargingSettingOffOrNotChargingGivesNoLight() {
        startService();
        putSetting("edge_light_show_charging", 0);
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 45);
        assertTrue(shownViews().isEmpty());

        putSetting("edge_light_show_charging", 1);
        // Unplugged first, so the power key finds no charging to show.
        unplug();
        powerKey();
        assertTrue(shownViews().isEmpty());
    }

    private void assertNoBatteryLight() {
        startService();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 45);
        powerKey();
        assertTrue(shownViews().isEmpty());
        // Reads the listener manager's private map by field name, then requires that the callbacks
        // list of its entry at key 2002 is empty.
        SparseArray<?> listeners = ReflectionHelpers.getField(
                MotoLightsListenerManager.getInstance(mApp), "mListenersMap");
        List<?> batteryCallbacks = ReflectionHelpers.getField(listeners.get(2002), "mCallbacks");
        assertTrue(batteryCallbacks.isEmpty());
        // Ends the service and resets the device and singletons, so the next case starts from a
        // fresh service.
        tearDownService();
        setUpDevice();
    }

    @Test
    public void batteryLightNotAllowedByTheDevice() {
        ShadowDeviceResources.sBatteryLightAllowed = false;
        assertNoBatteryLight();

        // The same check, this time with the wired charging UI flag set.
        ShadowDeviceResources.sWiredChargingUi = true;
        assertNoBatteryLight();

        // Wireless dock support is written straight into the device manager's field by name.
        ReflectionHelpers.setField(MotoExtHwManager.getInstance(mApp), "mWlcDockSupported", true);
        assertNoBatteryLight();
    }
}
