// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.window;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

/**
 * Stub singleton obtained through getInstance; every member throws RuntimeException("Stub!").
 */
public class MotoWindowManager {
    private MotoWindowManager() { throw new RuntimeException("Stub!"); }

    public static MotoWindowManager getInstance(Context context) { throw new RuntimeException("Stub!"); }

    public Bundle getLastMousePosition() { throw new RuntimeException("Stub!"); }

    public Rect getTaskBound(int taskid) { throw new RuntimeException("Stub!"); }

    public boolean isTopRunningClippedByCutout() { throw new RuntimeException("Stub!"); }

    /**
     * Display id is a long here and is passed back to the listener as a long.
     */
    public boolean registerShortcutKeyByDisplay(long displayId, ShortcutKeyListener listener) { throw new RuntimeException("Stub!"); }

    public interface ShortcutKeyListener {
        void onShortcutKeyPressed(int keyCode, long displayId);
    }

    /**
     * Window type values are fetched through getters at run time rather than as compile-time
     * constants.
     */
    public static class LayoutParams {
        private LayoutParams() { throw new RuntimeException("Stub!"); }

        public static int getConstantInt_TYPE_LIGHTS_OVERLAY() { throw new RuntimeException("Stub!"); }

        public static int getConstantInt_TYPE_AOD_DREAM_OVERLAY() { throw new RuntimeException("Stub!"); }

        public static int getConstantInt_TYPE_AOD_DREAM() { throw new RuntimeException("Stub!"); }

        public static int getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY() { throw new RuntimeException("Stub!"); }
    }
}
