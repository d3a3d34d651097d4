// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.cli;

import android.content.Context;
import android.os.UserHandle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CLIManager {
    /**
     * Lid states: closed is 0, open is 1, and -1 marks no lid. Carried in EXTRA_LID_STATE of the
     * ACTION_LID_STATE_CHANGE broadcast.
     */
    public static final int LID_CLOSED = 0;
    public static final int LID_OPEN = 1;
    public static final int LID_ABSENT = -1;
    public static final String ACTION_LID_STATE_CHANGE = "com.motorola.hardware.action.ACTION_LID_STATE_CHANGE";
    public static final String EXTRA_LID_STATE = "com.motorola.hardware.extra.LID_STATE";
    /**
     * Name of the "climanager" service.
     */
    public static final String SERVICE = "climanager";
    /**
     * Permission string for CLI access.
     */
    public static final String PERMISSION_ACCESS_CLI = "com.motorola.hardware.ACCESS_CLI";
    public static final int CLI_DISPLAY = 1;
    /**
     * OPMODE values are plain enumerated values, not bit flags.
     */
    public static final int OPMODE_ALLOWED = 0;
    public static final int OPMODE_IGNORED = 1;
    public static final int OPMODE_DEFAULT = 2;

    /**
     * Public and mutable; getInstance is the accessor.
     */
    public static CLIManager sInstance;
    
    /**
     * MATCH values are single bits, 1 through 128, meant to be ORed into the flags argument of
     * getCliAccessPackages.
     */
    public static final int MATCH_SET_BY_USER = 1;
    public static final int MATCH_PRE_GRANTED = 2;
    /**
     * 1 << 2 is 4, the third bit, written in a different style from its neighbours.
     */
    public static final int MATCH_ACCESS_ALLOWED = 1 << 2;
    public static final int MATCH_ACCESS_DENIED = 8;
    public static final int MATCH_TRANSITION_ALLOWED = 16;
    public static final int MATCH_TRANSITION_DENIED = 32;
    public static final int MATCH_CLI_ONLY = 64;
    public static final int MATCH_PRESENT_ON_CLI_ONLY = 128;
    /**
     * 255 is all eight bits set, since 1+2+4+8+16+32+64+128 = 255, so it matches every criterion.
     */
    public static final int MATCH_ALL = 255;
    
    private CLIManager() { throw new RuntimeException("Stub!"); }
    
    public static CLIManager getInstance(Context context) { throw new RuntimeException("Stub!"); }
    
    public static boolean isCLISupported() { throw new RuntimeException("Stub!"); }
    
    public List<String> getCliAccessPackages(int flags) { throw new RuntimeException("Stub!"); }
    
    /**
     * The AsUser variants take an explicit UserHandle instead of a default user.
     */
    public List<String> getCliAccessPackagesAsUser(int flags, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    public boolean queryCliAccess(String packageName) { throw new RuntimeException("Stub!"); }
    
    public boolean queryCliAccessAsUser(String packageName, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    public boolean queryCliTransition(String packageName) { throw new RuntimeException("Stub!"); }
    
    public boolean queryCliTransitionAsUser(String packageName, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    /**
     * Each grant has a matching revoke, and access and transition are set separately.
     */
    public void grantCliAccess(String packageName) { throw new RuntimeException("Stub!"); }
    
    public void grantCliAccessAsUser(String packageName, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    public void revokeCliAccess(String packageName) { throw new RuntimeException("Stub!"); }
    
    public void revokeCliAccessAsUser(String packageName, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    public void grantCliTransition(String packageName) { throw new RuntimeException("Stub!"); }
    
    public void grantCliTransitionAsUser(String packageName, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    public void revokeCliTransition(String packageName) { throw new RuntimeException("Stub!"); }
    
    public void revokeCliTransitionAsUser(String packageName, UserHandle user) { throw new RuntimeException("Stub!"); }
    
    /**
     * Source-only annotation marking ints that carry a LID_* value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LidState {
    }
    
    /**
     * Source-only annotation marking ints built from MATCH_* bits.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccessInfoFlags {
    }
}
