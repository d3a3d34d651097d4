// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.connectivity;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Every method here throws RuntimeException when called. Obtain the manager through getInstance.
 */
public class MotoConnectivityManager {
    private MotoConnectivityManager() {
        throw new RuntimeException("Stub!");
    }

    public static MotoConnectivityManager getInstance(Context context) {
        throw new RuntimeException("Stub!");
    }

    public InetAddress getDefaultDns() {
        throw new RuntimeException("Stub!");
    }

    public boolean isAvoidBadWifiEnabled() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Declares IOException in its signature, so callers must handle or rethrow it.
     */
    public static void stringToFile(String filename, String string) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
