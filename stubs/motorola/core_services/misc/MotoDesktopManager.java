// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.misc;

import android.content.Context;
import android.view.Display;

public class MotoDesktopManager {

    /**
     *Return if the device supports desktop mode.
     */
    public static boolean isDesktopSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     *Return if the device is in desktop mode.
     * @param display It has to be external display if the device is connected with another display.
     */
    public static boolean isDesktopMode(Display display) {
        throw new RuntimeException("Stub!");
    }

    /**
     *Return if an external displayer is connected in desktop mode.
     *@param context The caller's context.
     */
    public static boolean isDesktopConnected(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Private and throwing, so this class is never instantiated. Every other member is static and
     * takes its display or context per call.
     */
    private MotoDesktopManager() {
        throw new RuntimeException("Stub!");
    }
}
