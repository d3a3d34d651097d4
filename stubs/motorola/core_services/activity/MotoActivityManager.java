// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * Every member of this class, including the private constructor and getInstance, throws
 * RuntimeException when called. Only the signatures are usable here.
 */
public class MotoActivityManager {
    /**
     * Private, so getInstance is the only way in.
     */
    private MotoActivityManager() { throw new RuntimeException("Stub!"); }

    public static MotoActivityManager getInstance(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * userId selects the user profile, and the packageName is checked for that user.
     */
    public boolean isForcedImmersiveFullScreen(int userId, String packageName) { throw new RuntimeException("Stub!"); }

    /**
     * Takes a list of package names and returns a list of modes. Going by the paired setter, the
     * two lists line up by index.
     */
    public List<String> getDesktopRestartModeByPackages(List<String> packages) { throw new RuntimeException("Stub!"); }

    /**
     * packages and modes pair up by index, so both lists need the same length and order.
     */
    public void setDesktopRestartModeByPackages(List<String> packages, List<String> modes) { throw new RuntimeException("Stub!"); }

    public void enableForcedImmersiveFullScreen(List<String> packages) { throw new RuntimeException("Stub!"); }

    public void disableForcedImmersiveFullScreen(List<String> packages) { throw new RuntimeException("Stub!"); }

    public List<String> getPackagesOfForceImmersiveFullScreen() { throw new RuntimeException("Stub!"); }

    public List<String> getForceImmersiveFullScreenBlackList() { throw new RuntimeException("Stub!"); }

    public void registerActivityStateChangedListener(MotoActivityManager.OnActivityStateChangedListener listener) { throw new RuntimeException("Stub!"); }

    /**
     * Overload that also takes a list of packages.
     */
    public void registerActivityStateChangedListener(MotoActivityManager.OnActivityStateChangedListener listener, List<String> packages) { throw new RuntimeException("Stub!"); }

    /**
     * Pass the same listener instance that was registered.
     */
    public void unregisterActivityStateChangedListener(MotoActivityManager.OnActivityStateChangedListener listener) { throw new RuntimeException("Stub!"); }

    public void appNotRespondByManually(String packageName) { throw new RuntimeException("Stub!"); }

    /**
     * Static, because it reads state from the given Activity rather than from a manager instance.
     */
    public static boolean isInMultiWindowModeForSystemApp(Activity activity) { throw new RuntimeException("Stub!"); }

    public void registerAppLockStateChangedListener(MotoActivityManager.OnAppLockStateChangeListener listener) { throw new RuntimeException("Stub!"); }

    public void unregisterAppLockStateChangedListener(MotoActivityManager.OnAppLockStateChangeListener listener) { throw new RuntimeException("Stub!"); }

    public List<String> getLockedApps(int userId) { throw new RuntimeException("Stub!"); }

    /**
     * The add and remove calls apply to the given userId only.
     */
    public void addLockedApps(List<String> packages, int userId) { throw new RuntimeException("Stub!"); }

    public void removeLockedApps(List<String> packages, int userId) { throw new RuntimeException("Stub!"); }

    public void unlockAppLock(int userId, String packageName) { throw new RuntimeException("Stub!"); }

    public void lockAppLockByApp(int userId, String packageName) { throw new RuntimeException("Stub!"); }

    public void lockAppLock(int userId) { throw new RuntimeException("Stub!"); }

    public boolean isUnlockAppLock(int userId, String packageName) { throw new RuntimeException("Stub!"); }

    public List<String> getAppLockStateSupportedKeys() { throw new RuntimeException("Stub!"); }

    /**
     * The listener supplies its own Handler through getHandler.
     */
    public interface OnAppLockStateChangeListener {
        /**
         * The default body throws, so implementers must override sendResult.
         */
        default void sendResult(Bundle result) { throw new RuntimeException("Stub!"); }

        Handler getHandler();
    }

    /**
     * All three callbacks have default bodies that throw. Override each callback the listener can
     * receive.
     */
    public interface OnActivityStateChangedListener {
        /**
         * The boolean state is passed with each change event.
         */
        default void onTopResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean state) { throw new RuntimeException("Stub!"); }

        default void onResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean state) { throw new RuntimeException("Stub!"); }

        default void onStartedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean state) { throw new RuntimeException("Stub!"); }

        Handler getHandler();
    }
}
