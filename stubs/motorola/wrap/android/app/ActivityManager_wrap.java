// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.app;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Static helpers taking an ActivityManager; each may throw RemoteException, so callers must handle
 * it. All bodies are stubs.
 */
public class ActivityManager_wrap {
    ActivityManager_wrap() { throw new RuntimeException("Stub!"); }

    public static void resumeAppSwitches(ActivityManager activityManager) throws RemoteException { throw new RuntimeException("Stub!"); }

    /**
     * Unregister with the same ProcessObserver_wrap instance that was registered.
     */
    public static void registerProcessObserver(ActivityManager activityManager, ProcessObserver_wrap processObserver_wrap) throws RemoteException { throw new RuntimeException("Stub!"); }

    public static void unregisterProcessObserver(ActivityManager activityManager, ProcessObserver_wrap processObserver_wrap) throws RemoteException { throw new RuntimeException("Stub!"); }

    public static void startActivityFromRecents(ActivityManager activityManager, int taskId, Bundle options) throws RemoteException { throw new RuntimeException("Stub!"); }
}
