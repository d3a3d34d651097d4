/*
 * Tests of the notification light: a posted notification shows an EdgeLightsNotificationView that
 * ends when its animation finishes or when that same notification is removed. The service binds
 * the notification listener again after its binding dies, and a set of rankings, flags and
 * packages keeps notifications from lighting. @Before starts the service, so every test begins
 * with the listener bound.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import com.motorola.motolights.notification.MotoLightsNotificationListener;
import com.motorola.motolights.view.EdgeLightsLottieView;
import com.motorola.motolights.view.EdgeLightsNotificationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

public class NotificationLightTest extends EdgeLightsTestBase {

    @Before
    public void start() {
        startService();
    }

    @Test
    public void notificationLightsUntilItsAnimationEnds() {
        post(notification(APP_PKG, 1, null, false));
        assertTrue(playingView() instanceof EdgeLightsNotificationView);

        // No removal here: idling until the view list empties shows the light ends by itself.
        idleUntil(() -> shownViews().isEmpty());

        // Idle again: the next notification lights.
        post(notification(APP_PKG, 2, null, false));
        assertTrue(playingView() instanceof EdgeLightsNotificationView);
    }

    @Test
    public void onlyRemovingTheShownNotificationEndsTheLight() {
        StatusBarNotification first = notification(APP_PKG, 1, null, false);
        StatusBarNotification second = notification(APP_PKG, 2, null, false);
        post(first);
        EdgeLightsLottieView view = playingView();

        // Posting and removing a second notification while the first is shown leaves the first
        // view in place; only the shown notification's removal ends it.
        post(second);
        remove(second);
        assertEquals(1, shownViews().size());
        assertSame(view, shownViews().get(0));

        remove(first);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void deadListenerBindingIsReleasedAndBoundAgain() {
        // The connection the service bound at start; the test drives its callbacks by hand.
        ServiceConnection connection = shadowOf(mApp).getBoundServiceConnections().get(0);
        ComponentName name = new ComponentName(mApp, MotoLightsNotificationListener.class);
        // The listener's process dies; the system reports it, and restarts the listener.
        connection.onServiceDisconnected(name);
        connection.onBindingDied(name);
        // A fresh listener instance is registered as the target for the listener intent, so a
        // rebind connects to it; 5 seconds on the looper clock lets the delayed rebind run.
        mListener = Robolectric.buildService(MotoLightsNotificationListener.class).create().get();
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(mApp, MotoLightsNotificationListener.class), name,
                mListener.onBind(new Intent()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The dead binding was released before binding again: one binding, not two.
        assertEquals(Collections.singletonList(connection),
                shadowOf(mApp).getBoundServiceConnections());
        post(notification(APP_PKG, 1, null, false));
        assertTrue(playingView() instanceof EdgeLightsNotificationView);

        // Turned off before the retry: nothing binds again.
        connection.onServiceDisconnected(name);
        connection.onBindingDied(name);
        // Switching the feature off during the retry delay must cancel the rebind, leaving no
        // bound connection after the same 5 seconds.
        putSetting("edge_light_feature_enabled", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(mApp).getBoundServiceConnections().isEmpty());
    }

    /**
     * Posts with a hand-built ranking and fails, labelled with the notification key, if any view
     * is shown.
     */
    private void assertNoLight(StatusBarNotification sbn, int importance, boolean matchesFilter,
            int suppressedEffects, boolean suspended) {
        post(sbn, ranking(sbn, importance, matchesFilter, suppressedEffects, suspended));
        assertTrue(sbn.getKey(), shownViews().isEmpty());
    }

    /**
     * ORs the flags into a plain APP_PKG notification, keeping any flags it already had.
     */
    private StatusBarNotification withFlags(int id, int flags) {
        StatusBarNotification sbn = notification(APP_PKG, id, null, false);
        sbn.getNotification().flags |= flags;
        return sbn;
    }

    @Test
    public void filteredNotificationsNeverLight() {
        int normal = NotificationManager.IMPORTANCE_DEFAULT;
        // Each case varies one thing from a lighting notification: low importance, two excluded
        // packages, not matching the filter, suppressed lights or ambient effects, no-clear and
        // foreground-service flags, a suspended package, and a system UI low_battery notification
        // from uid 1000.
        assertNoLight(notification(APP_PKG, 1, null, false), NotificationManager.IMPORTANCE_LOW,
                true, 0, false);
        assertNoLight(notification("com.google.android.gms", 2, null, false), normal, true, 0,
                false);
        assertNoLight(notification("com.android.vending", 3, null, false), normal, true, 0, false);
        assertNoLight(notification(APP_PKG, 4, null, false), normal, false, 0, false);
        assertNoLight(notification(APP_PKG, 5, null, false), normal, true,
                NotificationManager.Policy.SUPPRESSED_EFFECT_LIGHTS, false);
        assertNoLight(notification(APP_PKG, 6, null, false), normal, true,
                NotificationManager.Policy.SUPPRESSED_EFFECT_AMBIENT, false);
        assertNoLight(withFlags(7, Notification.FLAG_NO_CLEAR), normal, true, 0, false);
        assertNoLight(withFlags(8, Notification.FLAG_FOREGROUND_SERVICE), normal, true, 0, false);
        assertNoLight(notification(APP_PKG, 9, null, false), normal, true, 0, true);
        assertNoLight(new StatusBarNotification("com.android.systemui", "com.android.systemui", 10,
                "low_battery", 1000, 0, new Notification(), UserHandle.SYSTEM, null, 0L), normal,
                true, 0, false);

        // An alert-once notification lights on its first post only.
        StatusBarNotification alertOnce = withFlags(11, Notification.FLAG_ONLY_ALERT_ONCE);
        // The first post lights and the test waits for that light to end, so the repost is judged
        // on alert-once alone rather than blocked by a shown light.
        post(alertOnce);
        playingView();
        idleUntil(() -> shownViews().isEmpty());
        assertNoLight(alertOnce, normal, true, 0, false);
    }
}
