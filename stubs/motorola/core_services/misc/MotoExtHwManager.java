// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.misc;

import android.content.Context;
import android.os.Handler;

/**
 * Priorities rank APP 100 above GLOBAL 50 above DEFAULT 0. Corner modes are -1 invalid, 0 off, 1
 * full and 2 small, and touch sensitivity types are PROTECTOR 0 and FOLIO 16. These are static
 * final ints, so callers inline the values at compile time and see a change here only after they
 * are rebuilt.
 */
public class MotoExtHwManager {

    /**
     * When the value of corner suppression priority is 100, the highest priority, it is set by Moto apk.
     */
    public static final int CORNER_SUPPRESSION_PRIORITY_APP = 100;
    /**
     * When the value of corner suppression priority is 50, the median priority, it is set by Moto framework.
     */
    public static final int CORNER_SUPPRESSION_PRIORITY_GLOBAL = 50;
    /**
     * When the value of corner suppression priority is 0, the lowest priority, it is a default priority value.
     */
    public static final int CORNER_SUPPRESSION_PRIORITY_DEFAULT = 0;

    /**
     * When the value of corner suppression mode is 0, set it to release the corner suppression.
     */
    public static final int CORNER_SUPPRESSION_MODE_DISABLE = 0;

    /**
     * When the value of corner suppression mode is 1, set it to apply the corner suppression on the corner.
     */
    public static final int CORNER_SUPPRESSION_MODE_ENABLE = 1;

    /**
     * When the value of corner suppression mode is 2, set it to apply the small corner suppression on the corner.
     */
    public static final int CORNER_SUPPRESSION_MODE_SMALL_ENABLE = 2;

    /**
     * When the value of corner suppression mode is -1, set it to invalid corner suppression .
     */
    public static final int CORNER_SUPPRESSION_MODE_INVALID = -1;

    /**
     * When the value of touch sensitivity increasing mode is 0, set it to release the increasing touch sensitivity.
     */
    public static final int TOUCH_SENSITIVITY_INCREASING_MODE_DISABLE = 0;

    /**
     * When the value of touch sensitivity increasing mode is 1, set it to lift the touch sensitivity on the corner.
     */
    public static final int TOUCH_SENSITIVITY_INCREASING_MODE_ENABLE = 1;

    /**
     * Touch sensitivity increasing type, protector.
     */
    public static final int TOUCH_SENSITIVITY_INCREASING_TYPE_PROTECTOR = 0;

    /**
     * Touch sensitivity increasing type, folio.
     */
    public static final int TOUCH_SENSITIVITY_INCREASING_TYPE_FOLIO = 16;

    /**
     * Touch sensitivity of display controls the intensity of touch by finger on both edges
     * of display, increasing the value can make display more sensitive to touch.
     */
    public interface DisplayTouchCallback {
        /**
         * Called when touch sensitivity of display changes.
         * @param holdGrip touch sensitivity of display.
         */
        void onHoldGripChange(int holdGrip);

        /**
         * Used to determine which thread to run callback on.
         * @return Handler Non NULL handler is required.
         */
        Handler getHandler();
    }

    /**
     * Type: Interface
     * Description: Observer for WLC dock callback.
     */
    public interface WlcDockCallback {
        /**
         * Status of WLC dock changes.
         */
        void onWlcStatusChanged(int status);

        /**
         * Power of WLC dock or paired peripheral(keyboard; mouse) changes.
         */
        void onWlcPowerChanged(int device, int power);

        /**
         * Used to determine which thread to run callback on.
         * @return Handler Non NULL handler is required.
         */
        Handler getHandler();
    }

    private static MotoExtHwManager sInstance;
    // The stand-in device has no wireless charging dock.
    private boolean mWlcDockSupported;

    /**
     * Private, so getInstance is the only way in.
     */
    private MotoExtHwManager() {
    }

    /**
     * Return the MotoExtHwManager singleton.
     *
     * @param context The caller's context.
     */
    public static MotoExtHwManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoExtHwManager();
        }
        return sInstance;
    }

    /**
     * Control Moto rear lights.
     *
     * @param pkg Not use for now.
     * @param ms msg rled has 2 item: onTime, offTime(ms) and only flash once.
     *           call rled has 4 item: onTime, offTime (ms), time and repeat flash during incoming call.
     *           set NULL to cancel msg rled or reject/missed call.
     */
    public void setMotoRearLight(String pkg, int type, int[] ms) {
        // Both patterns are in milliseconds. For a message, {500, 500} means on for 500 ms, then
        // off for 500 ms, once.
        throw new RuntimeException("Stub!");
    }

    /**
     * Return false if corner suppression is not supported or failed to call service.
     */
    public boolean isCornerSuppressionSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Return false if corner suppression is not supported or failed to call service.
     */
    public boolean isCornerSuppressionAreaResizeSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set corner suppression.
     * @param corner corner position and caller's priority.
     * @param mode i.e. CORNER_SUPPRESSION_MODE_DISABLE,CORNER_SUPPRESSION_MODE_ENABLE.
     */
    public void setCornerSuppression(int corner, int mode) {
        // To release suppression, pass CORNER_SUPPRESSION_MODE_DISABLE (0), not
        // CORNER_SUPPRESSION_MODE_INVALID (-1).
        throw new RuntimeException("Stub!");
    }

    /**
     * Set grip suppress, only if grip suppress is supported.
     * @param left Left edge size of grip suppress.
     * @param top Top edge size of grip suppress.
     * @param right Right edge size of grip suppress.
     * @param bottom Bottom edge size of grip suppress.
     * @param mode grip suppress mode.
     */
    public void disableGripSuppress(int left, int top, int right, int bottom, int mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set the search range of hold grip distance.
     */
    public void setWaterfallDisplayHoldDistance(float meter) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set area of waterfall for grip suppression.
     */
    public void setWaterfallDisplayGripSuppressionDistance(int keepBackland) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set stylus palm disable.
     */
    public void enableStylusPalm(int enable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Return false if increase touch sensitivity is not supported or failed to call service.
     */
    public boolean isIncreaseTouchSensitivitySupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Return false if Tap Wake is not supported or failed to call service.
     */
    public boolean isTapWakeSupported(int mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Return false if Cli Tap Wake is not supported or failed to call service.
     */
    public boolean isCliTapWakeSupported(int mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Whether stylus switch is supported.
     */
    public boolean isStylusSwitchSupport() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set whether stylus switch state is in use.
     */
    public void setStylusUseState(int isUsed) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Every method in this class throws, so no callback registered here is ever stored or invoked.
     */
    public void registerDisplayTouchCallback(DisplayTouchCallback displayTouchCallback) {
        throw new RuntimeException("Stub!");
    }

    public void unregisterDisplayTouchCallback(DisplayTouchCallback displayTouchCallback) {
        throw new RuntimeException("Stub!");
    }

    /**
     * notify FrameWork ntf Moto biometrics finger print action.
     * @param action an integer value.
     */
    public void notifyMotBiometricFingerprint(int action) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Check if the device support WLC dock functions.
     */
    public boolean isWlcDockSupported() {
        return mWlcDockSupported;
    }

    /**
     * Change dock's fan speed mode.
     */
    public boolean setWlcDockFanSpeedMode(int mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     *  Temp lighting mode change via Dock indicator light.
     */
    public boolean setWlcDockLightMode(int mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * register service to get dock or peripherals information.
     *
     * @param callback The caller will be notified by the callback.
     */
    public void registerWlcDockCallback(WlcDockCallback callback) {
        throw new RuntimeException("Stub!");
    }

    /**
     * unregister service.
     *
     * @param callback The caller will be notified by the callback.
     */
    public void unregisterWlcDockCallback(WlcDockCallback callback) {
        throw new RuntimeException("Stub!");
    }
}
