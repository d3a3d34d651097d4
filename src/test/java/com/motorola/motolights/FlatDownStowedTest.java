/*
 * Robolectric tests of how the edge-light service reacts to a flat-down sensor and a stowed sensor
 * that the test registers on the shadow SensorManager. report() pushes a one-value event to a
 * sensor's listeners and idles, so the service has reacted before each assertion. Flat down (1)
 * makes a light draw on black and sets the default display's temporary brightness to 1, while face
 * up (0) ends battery, alarm and notification lights. The stowed value together with a display
 * rotation decides whether the light's window keeps FLAG_TURN_SCREEN_ON.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.motorola.motolights.view.EdgeLightsAlarmView;
import com.motorola.motolights.view.EdgeLightsBatteryView;
import com.motorola.motolights.view.EdgeLightsLottieView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import motorola.wrap.android.hardware.display.DisplayManager_wrap;

public class FlatDownStowedTest extends EdgeLightsTestBase {
    /**
     * Shadow of the app's SensorManager; its listener list shows which sensors the service is
     * watching at each point.
     */
    private ShadowSensorManager mSensors;
    private Sensor mFlatDown;
    private Sensor mStowed;

    /**
     * Runs before each test body, so both sensors exist by the time a test calls startService.
     */
    @Before
    public void addSensors() {
        mSensors = shadowOf(mApp.getSystemService(SensorManager.class));
        mFlatDown = ShadowSensor.newInstance(65538);
        mStowed = ShadowSensor.newInstance(65539);
        mSensors.addSensor(mFlatDown);
        mSensors.addSensor(mStowed);
    }

    /**
     * Builds an event carrying the single value and sends it only to that sensor's listeners, then
     * calls idle() so work the service posts in response has run.
     */
    private void report(Sensor sensor, float value) {
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{value}).build(), sensor);
        idle();
    }

    /**
     * Throws ClassCastException if the background is not a ColorDrawable, and NullPointerException
     * if the view has none.
     */
    private static int background(EdgeLightsLottieView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static boolean wakesScreen(EdgeLightsLottieView view) {
        return (((WindowManager.LayoutParams) view.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0;
    }

    @Test
    public void flatDownLightIsBlackAtMaxBrightnessAndSleepsWhenItEnds() {
        startService();
        report(mFlatDown, 1f);
        StatusBarNotification sbn = notification(APP_PKG, 1, null, false);
        post(sbn);
        EdgeLightsLottieView view = playingView();
        assertEquals(Color.BLACK, background(view));
        assertEquals(1f, DisplayManager_wrap.getTemporaryBrightness(Display.DEFAULT_DISPLAY), 0f);

        // Marked interactive first, so the assertFalse below shows that removing the flat-down
        // light put the device to sleep, not that it was already asleep.
        shadowOf(mApp.getSystemService(PowerManager.class)).setIsInteractive(true);
        remove(sbn);
        assertFalse(mApp.getSystemService(PowerManager.class).isInteractive());
        // The ended view is still attached right after removal; only after 500 ms on the main
        // looper clock is it gone and the brightness override cleared to NaN.
        assertEquals(1, shownViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shownViews().isEmpty());
        assertTrue(Float.isNaN(DisplayManager_wrap.getTemporaryBrightness(Display.DEFAULT_DISPLAY)));

        // A light shown while the ended one waits for removal stays up, still bright.
        StatusBarNotification second = notification(APP_PKG, 2, null, false);
        post(second);
        playingView();
        remove(second);
        post(notification(APP_PKG, 3, null, false));
        EdgeLightsLottieView third = playingView();
        // The 500 ms pass after the second light's removal, yet the third view, posted meanwhile,
        // survives and keeps brightness at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, shownViews().size());
        assertSame(third, shownViews().get(0));
        assertEquals(1f, DisplayManager_wrap.getTemporaryBrightness(Display.DEFAULT_DISPLAY), 0f);
    }

    @Test
    public void turningFlatDownBlackensAndFaceUpEndsTheLight() {
        startService();
        post(notification(APP_PKG, 1, null, false));
        EdgeLightsLottieView view = playingView();
        // Turning flat down while a light already plays recolours the same view rather than
        // replacing it.
        report(mFlatDown, 1f);
        assertEquals(Color.BLACK, background(view));

        report(mFlatDown, 0f);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void flatDownLetsTheBatteryLightShowAndFaceUpEndsBatteryAndAlarm() {
        startService();
        report(mFlatDown, 1f);
        // A discharging battery at 50 of 100, plus a wake-up-reason broadcast with reason
        // android.policy:POWER, is what brings up the battery light here.
        sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        sendBroadcast(new Intent("com.motorola.os.action.WAKEUP_REASON")
                .putExtra("reason", "android.policy:POWER"));
        assertTrue(playingView() instanceof EdgeLightsBatteryView);
        report(mFlatDown, 0f);
        assertTrue(shownViews().isEmpty());

        report(mFlatDown, 1f);
        post(notification(APP_PKG, 1, Notification.CATEGORY_ALARM, true));
        assertTrue(playingView() instanceof EdgeLightsAlarmView);
        report(mFlatDown, 0f);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void faceUpDisplayOffLightsOnlyFlatDown() {
        startService();
        // With the face-up animation setting off, a notification posted face up shows nothing,
        // while one posted after flat down still lights.
        putSetting("edge_light_show_face_up_animation", 0);
        post(notification(APP_PKG, 1, null, false));
        assertTrue(shownViews().isEmpty());

        report(mFlatDown, 1f);
        post(notification(APP_PKG, 2, null, false));
        playingView();
    }

    @Test
    public void stowedSensorRunsWhileLockedAndShapesTheLayout() {
        startService();
        // Both sensors have listeners after start; after the unlock sequence one is dropped, and
        // screen off while locked brings the count back to two.
        assertEquals(2, mSensors.getListeners().size());
        setScreen(true, false);
        sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(1, mSensors.getListeners().size());

        setScreen(false, true);
        sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(2, mSensors.getListeners().size());
        post(notification(APP_PKG, 1, null, false));
        EdgeLightsLottieView view = playingView();
        assertTrue(wakesScreen(view));

        // A rotation re-applies the layout, now stowed.
        report(mStowed, 1f);
        assertTrue(wakesScreen(view));
        shadowOf(mApp.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY))
                .setRotation(Surface.ROTATION_90);
        idle();
        assertFalse(wakesScreen(view));

        // Unlocking ends a notification light.
        setScreen(true, false);
        sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(shownViews().isEmpty());
    }
}
