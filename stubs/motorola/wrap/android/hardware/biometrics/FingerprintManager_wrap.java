// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.hardware.biometrics;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

/**
 * Instance obtained from getInstance with a Context and Handler; each method also takes the
 * FingerprintManager it acts on.
 */
public class FingerprintManager_wrap {
    private FingerprintManager_wrap() { throw new RuntimeException("Stub!"); }

    public static FingerprintManager_wrap getInstance(Context context, Handler handler) { throw new RuntimeException("Stub!"); }

    public boolean isUdfpsLocalHbmSupport(FingerprintManager fingerprintManager) { throw new RuntimeException("Stub!"); }

    /**
     * Unregister with the same FingerprintManager and listener pair used to register.
     */
    public void registerFingerprintStateListener(FingerprintManager fingerprintManager, FingerprintStateListener_wrap fingerprintStateListener_wrap) { throw new RuntimeException("Stub!"); }

    public void unregisterFingerprintStateListener(FingerprintManager fingerprintManager, FingerprintStateListener_wrap fingerprintStateListener_wrap) { throw new RuntimeException("Stub!"); }
}
