// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.misc;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceControl;

import java.util.ArrayList;
import java.util.List;

/**
 * These keys are static final Strings, inlined into callers at compile time. A changed value
 * reaches a caller only once it is rebuilt.
 */
public class MotoExtendManager {
    public static final String GAME_MODE_DISPLAY = "display";
    public static final String GAME_MODE_DISABLE_HARDWARE_KEYS = "disable_hardware_keys";
    public static final String GAME_MODE_FORCE_REFRESH_RATE = "force_refresh_rate";
    public static final String GAME_MODE_DISPLAY_ENHANCE_ENABLE = "display_enhance_enable";
    public static final String GAME_MODE_TOUCH_ENHANCE_ENABLE = "touch_enhance_enable";
    public static final String GAME_MODE_PERFORMANCE_ENHANCE_ENABLE = "performance_enhance_enable";
    public static final String GAME_MODE_GAME_POWER_SAVE_MODE = "game_power_save_mode";
    public static final String GAME_MODE_GAME_FPS_OBSERVER = "game_fps_observer";
    public static final String GAME_MODE_PERF_MODE_OBSERVER = "perf_mode_observer";
    public static final String GAME_MODE_GAME_PACKAGE_NAME = "game_package_name";

    /**
     * Portrait and landscape launch bounds use separate keys.
     */
    public static final String GAME_MODE_FREEFORM_LAUNCH_BOUNDS = "game_mode_freeform_launchbounds";
    public static final String GAME_MODE_FREEFORM_LAUNCH_BOUNDS_LANDSCAPE = "game_mode_freeform_launchbounds_landscape";

    /**
     * Each value is matched exactly as written, so editing the text changes the key it names.
     */
    public static final String GAME_MODE_FREEFORM_DEFAULT_PORT_WIDTH_HEIGHT_PERCENTAGE = "game_mode_freeform_default_port_width_height_precentage";
    public static final String GAME_MODE_FREEFORM_DEFAULT_PORT_WIDTH_PERCENTAGE = "game_mode_freeform_default_port_width_precentange";
    public static final String GAME_MODE_FORCE_FREEFORM_LANDSCAPE_PACKAGES = "game_mode_force_freeform_landscape_packages";
    public static final String GAME_MODE_FORCE_FREEFORM_PACKAGES = "game_mode_force_freeform_packages";

    /**
     * The only method has a default body that throws.
     */
    public interface OnSamplingDetectionListener {
        /**
         * Called when a sample is collected.
         *
         * @param sample value collected from the sampling analyze area.
         */
        default void onSampleCollected(float sample) {
            // An implementation that does not override this throws on every sample it receives.
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Always throws, and the private constructor throws too, so no instance is ever obtained.
     */
    public static MotoExtendManager getInstance(Context context) {
        throw new RuntimeException("Stub!");
    }

    private MotoExtendManager() {
        throw new RuntimeException("Stub!");
    }



    /**
     * enable key -> touch map for button.
     */
    public boolean enableButtonTouchEventMap(String s) {
        throw new RuntimeException("Stub!");
    }

    /**
     * getWaterfallExpandedPackages().
     */
    public String[] getWaterfallExpandedPackages() {
        throw new RuntimeException("Stub!");
    }

    /**
     * addWaterfallExpandedPackage().
     *
     * @param packageName name of package to add the expended status of the waterfall
     */
    public boolean addWaterfallExpandedPackage(String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * removeWaterfallExpandedPackage().
     *
     * @param packageName name of package to remove the expended status of the waterfall
     */
    public boolean removeWaterfallExpandedPackage(String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * setWaterfallExpandedPackages().
     */
    public boolean setWaterfallExpandedPackages(String[] packageNames) {
        throw new RuntimeException("Stub!");
    }

    /**
     * registerWaterfallObserver().
     */
    public void registerWaterfallObserver(MotoWaterfallObserver observer) {
        throw new RuntimeException("Stub!");
    }

    /**
     * unRegisterWaterfallObserver().
     */
    public void unRegisterWaterfallObserver(MotoWaterfallObserver observer) {
        throw new RuntimeException("Stub!");
    }

    /**
     * set the time to turn on the device at a specified time
     *
     * @param time when cold boot device you want.
     */
    public boolean setPowerOffAlarm(long time) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set game mode state.
     *
     * @param isGameMode game mode on or off
     * @param param params to game mode
     */
    public void setGameModeState(boolean isGameMode, Bundle param) {
        throw new RuntimeException("Stub!");
    }

    /**
     * switch input method
     *
     * @param imeId: ID of input method to be switched.
     */
    public void switchInputMethod(String imeId) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set new OnSamplingDetectionListener to receive samples from the analyze area.
     *
     * @param layer      z order of the provided analyze area.
     * @param sc         the parent object to get the analyze area from.
     * @param rect       the area to analyze.
     * @param samplelist the OnSamplingDetectionListener
     */
    public void setSamplingDetectionListener(OnSamplingDetectionListener samplelist, int layer, SurfaceControl sc, Rect rect) {
        // The listener comes first here, ahead of layer, surface and area, unlike the order of the
        // notes above.
        throw new RuntimeException("Stub!");
    }

    /**
     * Remove a OnSamplingDetectionListener from the area.
     *
     * @param samplelist the OnSamplingDetectionListener
     */
    public void removeSamplingDetectionListener(OnSamplingDetectionListener samplelist) {
        throw new RuntimeException("Stub!");
    }

    /**
     * check whether the device supports Moto SXF
     */
    public boolean isMotoSxfSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * check whether touch enhance supported
     */
    public boolean isTouchEnhanceSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * check whether display enhance supported
     */
    public boolean isDisplayEnhanceSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * check whether games mode abilities
     *
     * @return List<String>
     */
    public ArrayList<String> getGameModeStateAbilities() {
        // The declared return type is ArrayList, while getAppOptAbilities declares List. Changing
        // either declared type breaks binary compatibility with compiled callers.
        throw new RuntimeException("Stub!");
    }

    /**
     * check whether app set opt abilities
     *
     * @return List<String>
     */
    public List<String> getAppOptAbilities() {
        throw new RuntimeException("Stub!");
    }


    /**
     * set appopt state params to game mode
     *
     * @param pkg AppName.
     * @param mode GameMode.
     * @param param params to game mode
     */
    public boolean setAppOptState(String pkg, String mode, Bundle param) {
        throw new RuntimeException("Stub!");
    }

    /**
     * get appopt state params to game mode
     *
     * @param pkg AppName.
     * @param mode GameMode.
     * @return Bundle params
     */
    public Bundle getAppOptState(String pkg, String mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * register game optimize observers according to your own needs
     *
     * @param p APP packageName.
     * @param mode observer type
     * @param observer the observer that you can get fps info and downgrade reason from caller
     */
    public void registerGameOptObserver(String p, int mode, MotoGameOptObserver observer) {
        // Unregistering takes no mode, only the package and the observer.
        throw new RuntimeException("Stub!");
    }

    /**
     * unregister game optimize observers.
     *
     * @param p APP packageName.
     * @param observer the observer that you can get fps info and downgrade reason from caller
     */
    public void unregisterGameOptObserver(String p, MotoGameOptObserver observer) {
        throw new RuntimeException("Stub!");
    }
}
