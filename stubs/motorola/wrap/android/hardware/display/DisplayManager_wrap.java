// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.hardware.display;

import android.hardware.display.DisplayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each display's temporary brightness as the device would; NaN clears the override.
 */
public class DisplayManager_wrap {
    private static final Map<Integer, Float> sTemporaryBrightness = new HashMap<>();

    DisplayManager_wrap() {
        throw new RuntimeException("Stub!");
    }

    public static void setTemporaryBrightness(DisplayManager displayManager, int displayId,
            float brightness) {
        if (Float.isNaN(brightness)) {
            sTemporaryBrightness.remove(displayId);
        } else {
            sTemporaryBrightness.put(displayId, brightness);
        }
    }

    /**
     * Device side: the display's temporary brightness, or NaN when none is set.
     */
    public static float getTemporaryBrightness(int displayId) {
        return sTemporaryBrightness.getOrDefault(displayId, Float.NaN);
    }
}
