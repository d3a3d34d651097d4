// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.face;

import android.os.RemoteException;

/**
 * In this stub the package-private constructor and every callback throw RuntimeException, so no
 * face event is handled.
 */
public class MotoFaceServiceReceiver {
    MotoFaceServiceReceiver() {
        throw new RuntimeException("Stub!");
    }

    public void onEnrollResult(int faceId, int userId, int remaining) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void onAuthenticated(int faceId, int userId, byte[] token) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void onAcquired(int faceId, int userId, int acquiredInfo) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void onError(int users, int error) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void onRemoved(int[] face, int userId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void onEnumerate(int[] face, int userId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public void onLockoutChanged(long l) throws RemoteException {
        throw new RuntimeException("Stub!");
    }
}
