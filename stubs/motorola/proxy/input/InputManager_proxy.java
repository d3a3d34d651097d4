// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.proxy.input;

import android.content.Context;

import motorola.wrap.android.view.InputMonitor_wrap;

/**
 * Stub with a package-private constructor; only the static method is meant to be called.
 */
public class InputManager_proxy {
    InputManager_proxy() { throw new RuntimeException("Stub!"); }

    /**
     * Returns the wrapper type InputMonitor_wrap rather than a platform class.
     */
    public static InputMonitor_wrap monitorGestureInput(Context context, String name, int displayId) { throw new RuntimeException("Stub!"); }
}
