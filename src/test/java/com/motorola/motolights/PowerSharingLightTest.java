/*
 * Tests of the wireless power-sharing light, driven through
 * MotoPowerManager.reportWirelessPowerShare. The peer-waiting state shows an
 * EdgeLightsPowerSharingView that a notification can't replace and another state ends; alarm and
 * call lights take over and give it back; an unavailable-hardware error stops it until the service
 * restarts; and a secondary user never sees it.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.os.UserHandle;

import com.motorola.motolights.view.EdgeLightsAlarmView;
import com.motorola.motolights.view.EdgeLightsCallView;
import com.motorola.motolights.view.EdgeLightsLottieView;
import com.motorola.motolights.view.EdgeLightsPowerSharingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import motorola.core_services.power.MotoPowerManager;

public class PowerSharingLightTest extends EdgeLightsTestBase {

    /**
     * Reports a state or error to the power manager, then idles so the service has handled it.
     */
    private void report(int value, boolean isError) {
        MotoPowerManager.getInstance(mApp).reportWirelessPowerShare(value, isError);
        idle();
    }

    private void peerWaiting() {
        report(MotoPowerManager.getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_WAITING(), false);
    }

    @Test
    public void peerWaitingLightsUntilAnotherState() {
        startService();
        // Power sharing lights whatever the screen and keyguard.
        setScreen(true, false);
        peerWaiting();
        EdgeLightsLottieView view = playingView();
        assertTrue(view instanceof EdgeLightsPowerSharingView);

        post(notification(APP_PKG, 1, null, false));
        assertSame(view, shownViews().get(0));

        report(MotoPowerManager.getConstantInt_WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER(), false);
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void alarmAndCallTakeOver() {
        startService();
        peerWaiting();
        playingView();
        post(notification(APP_PKG, 1, Notification.CATEGORY_ALARM, true));
        assertTrue(playingView() instanceof EdgeLightsAlarmView);

        // An equal notification rebuilt for removal ends the alarm, and the power-sharing light,
        // still in peer-waiting state, plays again.
        remove(notification(APP_PKG, 1, Notification.CATEGORY_ALARM, true));
        assertTrue(playingView() instanceof EdgeLightsPowerSharingView);
        post(notification(APP_PKG, 2, Notification.CATEGORY_CALL, true));
        assertTrue(playingView() instanceof EdgeLightsCallView);
    }

    @Test
    public void hwUnavailableUnregistersUntilTheNextStart() {
        startService();
        report(MotoPowerManager.getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE(),
                true);
        peerWaiting();
        assertTrue(shownViews().isEmpty());

        // Turning the feature off and on restarts the service, which registers for power-sharing
        // reports again.
        putSetting("edge_light_feature_enabled", 0);
        putSetting("edge_light_feature_enabled", 1);
        peerWaiting();
        assertTrue(playingView() instanceof EdgeLightsPowerSharingView);
    }

    @Test
    public void secondaryUserNeverLights() {
        // Gives the process the uid of the same app under user 10.
        ShadowProcess.setUid(UserHandle.getUid(10, Process.myUid()));
        startService();
        peerWaiting();
        assertTrue(shownViews().isEmpty());
    }
}
