// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.os;

import android.os.UserHandle;

public class UserHandle_wrap {
    private UserHandle_wrap(){
        throw new RuntimeException("Stub!");
    }

    /**
     * USER_SYSTEM is a compile-time constant of 0, so callers can read it without running any
     * method of this class.
     */
    public static final int USER_SYSTEM=0;


    /**
     * Calling getUserId, getAppId or getUserHandle always throws, whatever the argument.
     */
    public static int getUserId(int uid) {
        throw new RuntimeException("Stub!");
    }

    public static int getAppId(int uid) {
        throw new RuntimeException("Stub!");
    }


    public static UserHandle getUserHandle(int userId) {
        throw new RuntimeException("Stub!");
    }

}
