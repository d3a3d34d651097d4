/*
 * Robolectric shadow of Resources that fakes two framework bools and can override the app's
 * battery_light_allowed, passing every other lookup to the real Resources. The static fields are
 * shared by all instances and keep their values across tests; resetDevice restores the defaults.
 */
package com.motorola.motolights;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device framework's config: the bools a device build adds to the system resources, and a
 * vendor overlay of the app's battery_light_allowed.
 */
@Implements(Resources.class)
public class ShadowDeviceResources extends ShadowResources {
    /**
     * Fake ids handed out by getIdentifier and recognised by getBoolean.
     */
    static final int EDGE_LIGHT_SUPPORTED_ID = 0x01110fe0;
    static final int WIRED_CHARGING_UI_ID = 0x01110fe1;
    static boolean sEdgeLightSupported;
    static boolean sWiredChargingUi;
    /**
     * Null means the app's own resource value is used.
     */
    static Boolean sBatteryLightAllowed;

    @RealObject
    Resources mRealResources;

    static void resetDevice() {
        sEdgeLightSupported = true;
        sWiredChargingUi = false;
        sBatteryLightAllowed = null;
    }

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        if ("android".equals(defPackage) && "bool".equals(defType)) {
            if ("config_moto_edge_light_supported".equals(name)) {
                // Support is expressed only through lookup: an unsupported device gets id 0, the
                // not-found value, while the fake id always reads true in getBoolean.
                return sEdgeLightSupported ? EDGE_LIGHT_SUPPORTED_ID : 0;
            }
            if ("config_showWiredChargingUI".equals(name)) {
                return WIRED_CHARGING_UI_ID;
            }
        }
        // @Direct calls the real Resources method, bypassing this shadow so the call does not come
        // back here.
        return reflector(ResourcesReflector.class, mRealResources)
                .getIdentifier(name, defType, defPackage);
    }

    @Implementation
    protected boolean getBoolean(int id) {
        if (id == EDGE_LIGHT_SUPPORTED_ID) {
            return true;
        }
        if (id == WIRED_CHARGING_UI_ID) {
            return sWiredChargingUi;
        }
        if (id == R.bool.battery_light_allowed && sBatteryLightAllowed != null) {
            return sBatteryLightAllowed;
        }
        return reflector(ResourcesReflector.class, mRealResources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);

        @Direct
        boolean getBoolean(int id);
    }
}
