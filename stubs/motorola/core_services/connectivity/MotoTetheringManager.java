// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.connectivity;

import android.content.Context;

/**
 * Every method here throws RuntimeException when called. getInstance is the entry point.
 */
public class MotoTetheringManager {
    private MotoTetheringManager() { throw new RuntimeException("Stub!"); }

    public static MotoTetheringManager getInstance(Context context) { throw new RuntimeException("Stub!"); }

    public String[] getTetheredIfaces() { throw new RuntimeException("Stub!"); }

    /**
     * Returns regex patterns used to match interface names, not the names themselves.
     */
    public String[] getTetherableUsbRegexs() { throw new RuntimeException("Stub!"); }

    public String[] getTetherableBluetoothRegexs() {
        throw new RuntimeException("Stub!");
    }
}
