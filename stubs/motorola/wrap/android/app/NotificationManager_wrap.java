// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.app;

import android.os.RemoteException;

/**
 * Static-only stub; callers must catch RemoteException.
 */
public class NotificationManager_wrap {
    private NotificationManager_wrap() { throw new RuntimeException("Stub!"); }

    public static void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) throws RemoteException { throw new RuntimeException("Stub!"); }
}
