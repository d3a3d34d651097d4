// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.hardware.input;

import android.content.Context;
import android.hardware.input.InputManager;

import motorola.wrap.android.view.InputMonitor_wrap;

/**
 * Every member here throws a RuntimeException when called, so this class only gives callers a
 * signature to compile against.
 */
public class InputManager_wrap {

    InputManager_wrap() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Both overloads are deprecated; each throws whatever inputManager, name or displayId it is
     * given.
     */
    @Deprecated
    public static InputMonitor_wrap monitorGestureInput(InputManager inputManager, String name, int displayId) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public static InputMonitor_wrap monitorGestureInput(Context context, String name, int displayId) {
        throw new RuntimeException("Stub!");
    }
}
