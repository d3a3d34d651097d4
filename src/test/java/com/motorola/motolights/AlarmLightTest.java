/*
 * Checks the alarm light. An alarm notification with a full-screen intent lights a screen that is
 * off and locked, keeps its light when a call arrives, and ends on removal, on unlock, or when
 * edge_light_show_alarm is turned off. The power sharing light comes back once the alarm is gone.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.motorola.motolights.view.EdgeLightsAlarmView;
import com.motorola.motolights.view.EdgeLightsLottieView;
import com.motorola.motolights.view.EdgeLightsPowerSharingView;

import org.junit.Before;
import org.junit.Test;

import motorola.core_services.power.MotoPowerManager;

public class AlarmLightTest extends EdgeLightsTestBase {
    private StatusBarNotification mAlarm;

    @Before
    public void start() {
        startService();
        // Alarm category with a full-screen intent; post gives it the default ranking, which
        // matches the interruption filter and suppresses nothing.
        mAlarm = notification("com.android.deskclock", 1, Notification.CATEGORY_ALARM, true);
    }

    @Test
    public void alarmLightsWhileLockedUntilRemoved() {
        post(mAlarm);
        EdgeLightsLottieView view = playingView();
        assertTrue(view instanceof EdgeLightsAlarmView);

        // A call is ignored during the alarm.
        post(notification(APP_PKG, 2, Notification.CATEGORY_CALL, true));
        // The first shown view is still the same alarm view object, so the call did not replace
        // it.
        assertSame(view, shownViews().get(0));

        remove(mAlarm);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void unlockingEndsTheAlarm() {
        post(mAlarm);
        playingView();
        setScreen(true, false);
        sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void alarmEndReturnsToPowerSharing() {
        // Puts wireless power share into the peer-waiting state; the test expects this light to
        // return once the alarm is removed.
        MotoPowerManager.getInstance(mApp).reportWirelessPowerShare(
                MotoPowerManager.getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_WAITING(), false);
        idle();
        post(mAlarm);
        assertTrue(playingView() instanceof EdgeLightsAlarmView);

        remove(mAlarm);
        assertTrue(playingView() instanceof EdgeLightsPowerSharingView);
    }

    @Test
    public void noAlarmLightWhenUnlockedOrSettingOff() {
        setScreen(true, false);
        post(mAlarm);
        assertTrue(shownViews().isEmpty());
        remove(mAlarm);

        // Back to screen off and locked, so only the setting keeps the second alarm dark.
        setScreen(false, true);
        putSetting("edge_light_show_alarm", 0);
        post(mAlarm);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void alarmSettingOffWhileShownEndsIt() {
        post(mAlarm);
        playingView();
        putSetting("edge_light_show_alarm", 0);
        assertTrue(shownViews().isEmpty());
    }
}
