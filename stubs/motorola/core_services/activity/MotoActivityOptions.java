// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.activity;

import android.app.ActivityOptions;

public class MotoActivityOptions {
    /**
     * Bit value meant for addMotoFlag, removeMotoFlag and hasMotoFlag on an ActivityOptions.
     */
    public static final int FLAG_MOTO_NEW_START = 1;

    private MotoActivityOptions() { throw new RuntimeException("Stub!"); }

    /**
     * Each call takes the ActivityOptions to act on and a flag value.
     */
    public static void addMotoFlag(ActivityOptions options, int flag) { throw new RuntimeException("Stub!"); }

    public static void removeMotoFlag(ActivityOptions options, int flag) { throw new RuntimeException("Stub!"); }

    public static boolean hasMotoFlag(ActivityOptions options, int flag) { throw new RuntimeException("Stub!"); }
}
