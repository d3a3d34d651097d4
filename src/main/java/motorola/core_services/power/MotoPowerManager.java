package motorola.core_services.power;

import android.content.Context;
import android.os.Handler;

/**
 * Stub: every member throws RuntimeException("Stub!"); it exists only to compile against.
 */
public class MotoPowerManager {
    private MotoPowerManager() { throw new RuntimeException("Stub!"); }

    public static MotoPowerManager getInstance(Context context) { throw new RuntimeException("Stub!"); }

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
    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_OFF() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_WAITING() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_SUCCESS() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_UNKNOWN() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_UNKNOWN() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_TEMPERATURE_HIGH() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_WIRELESS_POWER_RECEIVING() { throw new RuntimeException("Stub!"); }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE() { throw new RuntimeException("Stub!"); }

    public void setQuickDim(int quickDim) { throw new RuntimeException("Stub!"); }

    /**
     * Takes a float, unlike setQuickDim, which takes an int.
     */
    public void setQuickOff(float quickOff) { throw new RuntimeException("Stub!"); }

    /**
     * The Handler comes with the callback; unregister with the same callback object.
     */
    public void registerWirelessPowerShareCallback(WirelessPowerShareCallback callback, Handler handler) { throw new RuntimeException("Stub!"); }

    public void unregisterWirelessPowerShareCallback(WirelessPowerShareCallback callback) { throw new RuntimeException("Stub!"); }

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
