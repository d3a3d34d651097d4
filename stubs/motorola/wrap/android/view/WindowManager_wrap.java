// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.view;

import android.os.RemoteException;

/**
 * Every constructor and method here throws a RuntimeException, so calling any of them fails at
 * runtime.
 */
public class WindowManager_wrap {

    WindowManager_wrap() {
        throw new RuntimeException("Stub!");
    }


    public static int getInitialDisplayDensity(int displayId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }


    public static class LayoutParams {

        private LayoutParams() {
            throw new RuntimeException("Stub!");
        }

        public static int getConstantInt_PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY() {
            throw new RuntimeException("Stub!");
        }

        public static int getConstantInt_PRIVATE_FLAG_MOTO_SCREEN_RECORD() {
            throw new RuntimeException("Stub!");
        }
    }
}
