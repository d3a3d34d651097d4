// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.hardware.biometrics;

/**
 * Compile type only; nothing in this app creates or receives it.
 */
public abstract class FingerprintStateListener_wrap {
    public FingerprintStateListener_wrap() {
        throw new RuntimeException("Stub!");
    }
}
