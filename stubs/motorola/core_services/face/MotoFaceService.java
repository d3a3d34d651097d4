// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.face;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Each constructor and method here throws RuntimeException("Stub!"), so callers compile against
 * the face service API, but any call fails at run time.
 */
public class MotoFaceService {
    public MotoFaceService() {
        throw new RuntimeException("Stub!");
    }

    public IBinder getService() {
        throw new RuntimeException("Stub!");
    }

    public void setCallback(MotoFaceServiceReceiver receiver) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void enroll(byte[] token, int flag, int[] features) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void authenticate(long challenge) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void cancel() throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void remove(int faceId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void resetLockout(byte[] token) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void setFeature(int feature, boolean enabled, byte[] token, int faceId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public int enumerate() throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public int getFeatureCount() throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public long generateChallenge(int timeout) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public int revokeChallenge() throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public int getAuthenticatorId() throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public boolean getFeature(int feature, int faceId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }
}
