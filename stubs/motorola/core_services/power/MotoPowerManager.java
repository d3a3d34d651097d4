// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.power;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub: members throw RuntimeException("Stub!"), except the wireless power share members this app
 * calls, which work as a plain device.
 */
public class MotoPowerManager {
    private static MotoPowerManager sInstance;
    private final Map<WirelessPowerShareCallback, Handler> mPowerShareCallbacks =
            new LinkedHashMap<>();

    private MotoPowerManager() { }

    public static MotoPowerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoPowerManager();
        }
        return sInstance;
    }

    /**
     * Device side: reports a new power share state, or with isError an error reason, to each
     * registered callback on its Handler.
     */
    public void reportWirelessPowerShare(int value, boolean isError) {
        for (Map.Entry<WirelessPowerShareCallback, Handler> entry
                : new LinkedHashMap<>(mPowerShareCallbacks).entrySet()) {
            WirelessPowerShareCallback callback = entry.getKey();
            entry.getValue().post(() -> {
                if (isError) {
                    callback.onError(value);
                } else {
                    callback.onStateChanged(value);
                }
            });
        }
    }

    /**
     * Constants are exposed through static getters rather than fields, so callers never see their
     * values at compile time and must call these at run time.
     */
    public static String getConstantString_ACTION_SCREEN_PRE_DIM() { throw new RuntimeException("Stub!"); }

    public static String getConstantString_ACTION_SCREEN_DIM() { throw new RuntimeException("Stub!"); }

    public static String getConstantString_ACTION_SCREEN_BRIGHT() { throw new RuntimeException("Stub!"); }

    public static String getConstantString_ACTION_SCREEN_OFF_REASON() { throw new RuntimeException("Stub!"); }

    public static String getConstantString_EXTRA_SCREEN_OFF_REASON() { throw new RuntimeException("Stub!"); }

    /**
     * Wireless power share states are plain ints obtained at run time; compare them against these
     * getters, not against literal numbers.
     */
    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_OFF() { return 0; }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_WAITING() { return 1; }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED() { return 2; }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER() { return 3; }

    public static int getConstantInt_WIRELESS_POWER_SHARE_SUCCESS() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_UNKNOWN() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_UNKNOWN() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_TEMPERATURE_HIGH() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_WIRELESS_POWER_RECEIVING() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE() { return 5; }

    public void setQuickDim(int quickDim) { throw new RuntimeException("Stub!"); }

    /**
     * Takes a float, unlike setQuickDim, which takes an int.
     */
    public void setQuickOff(float quickOff) { throw new RuntimeException("Stub!"); }

    /**
     * The Handler comes with the callback; unregister with the same callback object.
     */
    public void registerWirelessPowerShareCallback(WirelessPowerShareCallback callback, Handler handler) {
        mPowerShareCallbacks.put(callback, handler);
    }

    public void unregisterWirelessPowerShareCallback(WirelessPowerShareCallback callback) {
        mPowerShareCallbacks.remove(callback);
    }

    public int getStylusId() { throw new RuntimeException("Stub!"); }

    public int[] getStylusMac() { throw new RuntimeException("Stub!"); }

    public int getStylusBattery() { throw new RuntimeException("Stub!"); }

    public int getStylusStatus() { throw new RuntimeException("Stub!"); }

    /**
     * Returns an int result for the attach request.
     */
    public int setStylusAttach(int onOff) { throw new RuntimeException("Stub!"); }

    /**
     * The four abstract methods must be implemented; the stylus methods are defaults that throw in
     * this stub, so implementers that may receive them should override them.
     */
    public interface WirelessPowerShareCallback {
        void onAvailable();

        void onUnavailable();

        void onError(int reason);

        void onStateChanged(int state);

        default void onStylusStatusChanged(int status) { throw new RuntimeException("Stub!"); }

        default void onStylusError(int status) { throw new RuntimeException("Stub!"); }

        default void onStylusBatteryChanged(int level) { throw new RuntimeException("Stub!"); }
    }
}
