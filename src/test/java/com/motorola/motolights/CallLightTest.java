/*
 * Checks the call light. A default-dialer call lights only while the phone is ringing and its
 * notification is posted, in either order, and ends when ringing stops. A call from another app
 * lights without ringing and ends once the audio mode shows the call in progress, which the app
 * learns through java.util.Timer polls. One package never lights, and a call replaces a
 * notification light and then holds against later notifications.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.motorola.motolights.view.EdgeLightsCallView;
import com.motorola.motolights.view.EdgeLightsLottieView;
import com.motorola.motolights.view.EdgeLightsNotificationView;

import org.junit.Before;
import org.junit.Test;

public class CallLightTest extends EdgeLightsTestBase {

    @Before
    public void start() {
        startService();
    }

    private void ringing(boolean ringing) {
        // EXTRA_STATE_IDLE is what ends ringing here; any other state value would leave the dialer
        // light on.
        sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(
                TelephonyManager.EXTRA_STATE, ringing ? TelephonyManager.EXTRA_STATE_RINGING
                        : TelephonyManager.EXTRA_STATE_IDLE));
    }

    private StatusBarNotification call(String pkg, int id) {
        return notification(pkg, id, Notification.CATEGORY_CALL, true);
    }

    @Test
    public void dialerCallLightsWhileRinging() {
        StatusBarNotification call = call(DIALER_PKG, 1);
        ringing(true);
        assertTrue(shownViews().isEmpty());
        post(call);
        EdgeLightsLottieView view = playingView();
        assertTrue(view instanceof EdgeLightsCallView);

        remove(call);
        // Removing the dialer notification alone keeps the light; only the ringing state ends it.
        assertSame(view, shownViews().get(0));
        ringing(false);
        assertTrue(shownViews().isEmpty());

        // The notification first, then ringing, lights once too.
        post(call);
        assertTrue(shownViews().isEmpty());
        ringing(true);
        assertTrue(playingView() instanceof EdgeLightsCallView);
    }

    /** Live java.util.Timer threads in this process. */
    private static int timerThreads() {
        // java.util.Timer names its threads Timer-0, Timer-1 and so on by default, so this count
        // rises as polls start and falls as they are cancelled.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void voipCallEndsWhenTheCallIsActive() throws InterruptedException {
        // Counted before either call, so the last check requires the polls of both calls to end,
        // whatever timers were already running.
        int timers = timerThreads();
        post(call(APP_PKG, 1));
        EdgeLightsLottieView view = playingView();
        assertTrue(view instanceof EdgeLightsCallView);
        // A second call from the same app while the first is lit, adding a second poll that
        // answering must also stop.
        post(call(APP_PKG, 2));

        mApp.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_COMMUNICATION);
        awaitAudioModePoll(() -> shownViews().isEmpty());
        // Answering stops every audio-mode poll the calls started.
        awaitAudioModePoll(() -> timerThreads() < timers);
    }

    @Test
    public void blockedCallPackageNeverLights() {
        // Has a call category and a full-screen intent like the other calls, yet the test expects
        // no light for this package.
        post(call("com.google.android.apps.tachyon", 1));
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void callReplacesNotificationAndIgnoresNotifications()
            throws InterruptedException {
        post(notification(APP_PKG, 1, null, false));
        assertTrue(playingView() instanceof EdgeLightsNotificationView);

        post(call(APP_PKG, 2));
        EdgeLightsLottieView callView = playingView();
        assertTrue(callView instanceof EdgeLightsCallView);

        post(notification(APP_PKG, 3, null, false));
        assertEquals(1, shownViews().size());
        assertSame(callView, shownViews().get(0));

        // MODE_IN_CALL ends the light just as MODE_IN_COMMUNICATION does in the test above.
        mApp.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        awaitAudioModePoll(() -> shownViews().isEmpty());
    }
}
