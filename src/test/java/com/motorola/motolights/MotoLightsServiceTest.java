/*
 * Tests of when the edge-light service runs: on start it enables the notification listener
 * component and registers its receivers, and it undoes both when the feature setting goes to 0,
 * when a companion package is disabled or when the user goes to the background. A restart must
 * register nothing twice, an unsupported device registers nothing, and destroy leaves no receiver
 * or settings observer behind.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.motorola.motolights.notification.MotoLightsNotificationListener;

import org.junit.Test;

public class MotoLightsServiceTest extends EdgeLightsTestBase {

    private int listenerState() {
        return mApp.getPackageManager().getComponentEnabledSetting(
                new ComponentName(mApp, MotoLightsNotificationListener.class));
    }

    /**
     * Uses a SCREEN_OFF receiver as the marker for whether the service's broadcast receivers are
     * currently registered.
     */
    private boolean listenersRegistered() {
        return shadowOf(mApp).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Changes the package's enabled state, then sends the PACKAGE_CHANGED broadcast itself so the
     * service sees the change; the last argument, 0, passes no flags.
     */
    private void setPackageEnabled(String pkg, boolean enabled) {
        mApp.getPackageManager().setApplicationEnabledSetting(pkg, enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:" + pkg)));
    }

    @Test
    public void startsOnSupportedDeviceAndStopsWhenSettingOff() {
        // onBind must return a binder once the service has started on a supported device.
        assertNotNull(startService().onBind(new Intent()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, listenerState());
        assertTrue(listenersRegistered());

        putSetting("edge_light_feature_enabled", 0);

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, listenerState());
        assertFalse(listenersRegistered());
    }

    @Test
    public void restartRegistersNothingTwice() {
        startService();
        // Counting receivers before and after an off/on cycle shows that stopping unregisters
        // everything starting registers; a leak would raise the count.
        int receivers = shadowOf(mApp).getRegisteredReceivers().size();
        putSetting("edge_light_feature_enabled", 0);
        putSetting("edge_light_feature_enabled", 1);
        assertEquals(receivers, shadowOf(mApp).getRegisteredReceivers().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, listenerState());

        post(notification(APP_PKG, 1, null, false));
        playingView();
    }

    @Test
    public void companionPackagesStopAndRestartOnlyWhileSettingOn() {
        startService();
        setPackageEnabled("com.motorola.actions", false);
        assertFalse(listenersRegistered());
        setPackageEnabled("com.motorola.actions", true);
        assertTrue(listenersRegistered());

        setPackageEnabled("com.motorola.moto", false);
        assertFalse(listenersRegistered());
        // With the setting off, re-enabling the package must not bring the service's receivers
        // back.
        putSetting("edge_light_feature_enabled", 0);
        setPackageEnabled("com.motorola.moto", true);
        assertFalse(listenersRegistered());

        // The setting turned on while a package is disabled starts nothing until it is enabled.
        setPackageEnabled("com.motorola.actions", false);
        putSetting("edge_light_feature_enabled", 1);
        assertFalse(listenersRegistered());
        setPackageEnabled("com.motorola.actions", true);
        assertTrue(listenersRegistered());
    }

    @Test
    public void userSwitchStopsAndRestarts() {
        startService();
        sendBroadcast(new Intent(Intent.ACTION_USER_BACKGROUND));
        assertFalse(listenersRegistered());
        sendBroadcast(new Intent(Intent.ACTION_USER_FOREGROUND));
        assertTrue(listenersRegistered());
    }

    @Test
    public void unsupportedDeviceStartsNothing() {
        // Makes ShadowDeviceResources report the support bool as absent (identifier 0), so
        // startService registers no receivers.
        ShadowDeviceResources.sEdgeLightSupported = false;
        startService();
        assertTrue(shadowOf(mApp).getRegisteredReceivers().isEmpty());
        mServiceController.destroy();
        mServiceController = null;
    }

    @Test
    public void destroyRemovesEveryReceiverAndObserver() {
        startService();
        mServiceController.destroy();
        mServiceController = null;
        // Both settings observers are checked by URI: the feature switch and the notification
        // toggle.
        assertTrue(shadowOf(mApp).getRegisteredReceivers().isEmpty());
        assertTrue(shadowOf(mApp.getContentResolver()).getContentObservers(
                Settings.Secure.getUriFor("edge_light_feature_enabled")).isEmpty());
        assertTrue(shadowOf(mApp.getContentResolver()).getContentObservers(
                Settings.Secure.getUriFor("edge_light_show_notifications")).isEmpty());
    }
}
