// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.networkpolicy;

import android.content.Context;
import android.telephony.SubscriptionPlan;

/**
 * Compile-time stub: every member throws RuntimeException("Stub!"), so this class only lets
 * callers build against the API and cannot run as shown.
 */
public class MotoNetworkPolicyManager {
    /**
     * Private constructor; getInstance is the only way shown to obtain an instance.
     */
    private MotoNetworkPolicyManager() { throw new RuntimeException("Stub!"); }

    public static MotoNetworkPolicyManager getInstance(Context context) { throw new RuntimeException("Stub!"); }

    public void setBackgroundDataEnabledForCarrier(boolean enable) { throw new RuntimeException("Stub!"); }

    public boolean getBackgroundDataEnabledForCarrier() { throw new RuntimeException("Stub!"); }

    public boolean getMobilePolicyDataDisabled(String subscriberId) { throw new RuntimeException("Stub!"); }

    /**
     * Returns an array of longs for the given subscriber; the stub fixes no length or order for
     * its elements.
     */
    public long[] getMobilePolicyLimitWarningBytes(String subscriberId) { throw new RuntimeException("Stub!"); }

    public int[] getMobileDataRestrictAppBackground() { throw new RuntimeException("Stub!"); }

    public boolean getRestrictBackground() { throw new RuntimeException("Stub!"); }

    /**
     * Pair each registration with unregisterListener using the same listener object.
     */
    public void registerListener(MotoNetworkPolicyListener motoNetworkPolicyListener) { throw new RuntimeException("Stub!"); }

    public void unregisterListener(MotoNetworkPolicyListener motoNetworkPolicyListener) { throw new RuntimeException("Stub!"); }

    /**
     * Subclasses override the callbacks they need; here each base method throws, so calling super
     * from an override fails.
     */
    public static abstract class MotoNetworkPolicyListener {
        public MotoNetworkPolicyListener() { throw new RuntimeException("Stub!"); }

        public void onUidRulesChanged(int uid, int uidRules) { throw new RuntimeException("Stub!"); }

        public void onUidPoliciesChanged(int uid, int uidPolicies) { throw new RuntimeException("Stub!"); }

        public void onMeteredIfacesChanged(String[] meteredIfaces) { throw new RuntimeException("Stub!"); }

        public void onRestrictBackgroundChanged(boolean restrictBackground) { throw new RuntimeException("Stub!"); }

        public void onSubscriptionOverride(int subId, int overrideMask, int overrideValue, int[] networkTypes) { throw new RuntimeException("Stub!"); }

        public void onSubscriptionPlansChanged(int subId, SubscriptionPlan[] plans) { throw new RuntimeException("Stub!"); }

        public void onBlockedReasonChanged(int uid, int oldBlockedReasons, int newBlockedReasons) { throw new RuntimeException("Stub!"); }
    }
}
