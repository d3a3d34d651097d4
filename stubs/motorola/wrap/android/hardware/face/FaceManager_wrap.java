// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.hardware.face;

import android.content.Context;
import android.os.CancellationSignal;

/**
 * Stub singleton; every member throws RuntimeException("Stub!").
 */
public class FaceManager_wrap {
    private FaceManager_wrap() { throw new RuntimeException("Stub!"); }

    public static FaceManager_wrap getInstance(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * The CancellationSignal lets the caller stop enrollment; results arrive through the callback.
     */
    public void enroll(int userId, byte[] hardwareAuthToken, CancellationSignal cancel, EnrollmentCallback_wrap callback, int[] disabledFeatures) { throw new RuntimeException("Stub!"); }

    public boolean hasEnrolledTemplates() { throw new RuntimeException("Stub!"); }

    /**
     * Callers subclass this and override the methods they need; the base methods throw in this
     * stub, so do not call super.
     */
    public static class EnrollmentCallback_wrap {
        public EnrollmentCallback_wrap() { throw new RuntimeException("Stub!"); }

        public void onEnrollmentError(int errMsgId, CharSequence errString) { throw new RuntimeException("Stub!"); }

        public void onEnrollmentHelp(int helpMsgId, CharSequence helpString) { throw new RuntimeException("Stub!"); }

        public void onEnrollmentProgress(int remaining) { throw new RuntimeException("Stub!"); }
    }
}
