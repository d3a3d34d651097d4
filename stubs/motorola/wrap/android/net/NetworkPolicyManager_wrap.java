// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.net;

import android.content.Context;

/**
 * The constructor throws, so no instance can be created and the uid policy methods are never
 * reached through it.
 */
public class NetworkPolicyManager_wrap {

    public NetworkPolicyManager_wrap(Context context) {
        throw new RuntimeException("Stub!");
    }

    public void setUidPolicy(int uid, int policy) {
        throw new RuntimeException("Stub!");
    }

    public int getUidPolicy(int uid) {
        throw new RuntimeException("Stub!");
    }

}
