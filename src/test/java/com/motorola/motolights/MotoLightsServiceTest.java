package com.motorola.motolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.motorola.motolights.notification.MotoLightsNotificationListener;

import org.junit.Test;

public class MotoLightsServiceTest extends EdgeLightsTestBase {

    private int listenerState() {
        return mApp.getPackageManager().getComponentEnabledSetting(
                new ComponentName(mApp, MotoLightsNotificationListener.class));
    }

    private boolean listenersRegistered() {
        return org.robolectric.Shadows.shadowOf(mApp)
                .hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void startsOnSupportedDeviceAndStopsWhenSettingOff() {
        assertFalse(startService().onBind(new Intent()) == null);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, listenerState());
        assertTrue(listenersRegistered());

        putSetting("edge_light_feature_enabled", 0);

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, listenerState());
        assertFalse(listenersRegistered());
    }
}
