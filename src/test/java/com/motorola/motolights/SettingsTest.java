/*
 * Tests that the service's controller follows the edge-light secure settings: each toggle, the
 * limited-time window and the light colour. @Before reaches the controller's settings object
 * through the private mEdgeLightsController field, so assertions read the values the controller
 * actually holds after each putSetting.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class SettingsTest extends EdgeLightsTestBase {
    private EdgeLightSettings mSettings;

    @Before
    public void start() {
        MotoEdgeLightsController controller =
                ReflectionHelpers.getField(startService(), "mEdgeLightsController");
        mSettings = controller.mEdgeLightSettings;
    }

    /**
     * Formats the current time plus the given minutes with Utils.parseToString, in the HH:mm form
     * the test compares against; Calendar.add rolls past midnight, so at 23:55 a call with 10
     * gives 00:05.
     */
    private static String minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return Utils.parseToString(time);
    }

    @Test
    public void eachWatchedSettingReachesTheController() {
        // Each toggle starts true and must read false once its setting is 0; the setting key is
        // the failure message.
        Map<String, Predicate<EdgeLightSettings>> toggles = new LinkedHashMap<>();
        toggles.put("edge_light_use_max_brightness", EdgeLightSettings::isUseMaxBrightness);
        toggles.put("edge_light_show_face_up_animation", EdgeLightSettings::isShowFaceUp);
        toggles.put("edge_light_show_notifications", EdgeLightSettings::isShowNotification);
        toggles.put("edge_light_show_charging", EdgeLightSettings::isShowCharging);
        toggles.put("edge_light_show_in_call", EdgeLightSettings::isShowInCall);
        toggles.put("edge_light_show_alarm", EdgeLightSettings::isShowAlarm);
        for (Map.Entry<String, Predicate<EdgeLightSettings>> toggle : toggles.entrySet()) {
            assertTrue(toggle.getKey(), toggle.getValue().test(mSettings));
            putSetting(toggle.getKey(), 0);
            assertFalse(toggle.getKey(), toggle.getValue().test(mSettings));
        }
        assertFalse(mSettings.isShowInLimitedTime());
        putSetting("edge_light_show_in_limited_time", 1);
        assertTrue(mSettings.isShowInLimitedTime());
        // A start later than the end, as in 22:30 to 06:15, is kept as given and read back
        // unchanged.
        putSetting("edge_light_limited_time_start", "22:30");
        putSetting("edge_light_limited_time_end", "06:15");
        assertEquals("22:30", Utils.parseToString(mSettings.getLimitedTimeStart()));
        assertEquals("06:15", Utils.parseToString(mSettings.getLimitedTimeEnd()));
    }

    @Test
    public void notificationSettingOffEndsTheShownLight() {
        post(notification(APP_PKG, 1, null, false));
        playingView();
        putSetting("edge_light_show_notifications", 0);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void limitedTimeWindowBoundsTheLights() {
        putSetting("edge_light_show_in_limited_time", 1);
        // At 12:00 this sets 12:10 to 12:20, a window that does not hold now, so nothing lights.
        putSetting("edge_light_limited_time_start", minutesFromNow(10));
        putSetting("edge_light_limited_time_end", minutesFromNow(20));
        post(notification(APP_PKG, 1, null, false));
        assertTrue(shownViews().isEmpty());

        // Start after end: the window passes midnight and holds now.
        putSetting("edge_light_limited_time_start", minutesFromNow(20));
        // At 12:00 the swapped values give 12:20 to 12:10 of the next day, which holds 12:00.
        putSetting("edge_light_limited_time_end", minutesFromNow(10));
        post(notification(APP_PKG, 2, null, false));
        playingView();
    }

    @Test
    public void notificationLightFollowsTheColourSetting() {
        post(notification(APP_PKG, 1, null, false));
        // Without a colour setting the light uses the app's edge_light_color resource; after the
        // setting is written as an ARGB hex string, the light reports that exact value.
        assertEquals(mApp.getColor(R.color.edge_light_color), playingView().getLightColor());
        idleUntil(() -> shownViews().isEmpty());

        putSetting("edge_light_color", "#FF00C853");
        post(notification(APP_PKG, 2, null, false));
        assertEquals(0xFF00C853, playingView().getLightColor());
    }
}
