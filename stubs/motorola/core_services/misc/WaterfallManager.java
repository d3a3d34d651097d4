// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.misc;

import android.content.Context;
import android.view.WindowManager;

import java.util.List;
import java.util.Set;

/**
 * Every method is static and takes a Context. The public constructor throws, so creating an
 * instance fails.
 */
public class WaterfallManager {

    public WaterfallManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * hasWaterfallDisplay().
     *
     * @param context get the controller from context
     */
    public static boolean hasWaterfallDisplay(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * getAlwaysExpandedPackages().
     *
     * @param context get the controller from context
     * @return List of packages which are always expanded by system
     */
    public static List<String> getAlwaysExpandedPackages(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * getAlwaysRestrictedPackages().
     *
     * @param context get the controller from context
     * @return List of packages which are always restricted by system
     */
    public static List<String> getAlwaysRestrictedPackages(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * getUnalterablePackages().
     *
     * @param context get the controller from context
     * @return List of packages which are never restricted or expanded by system
     */
    public static List<String> getUnalterablePackages(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * isAlwaysExpandedPackage().
     *
     * @param context get the controller from context
     * @param packageName names of package to find in the list
     * @return package is always expanded by system
     */
    public static boolean isAlwaysExpandedPackage(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * isAlwaysRestrictedPackage().
     *
     * @param context get the controller from context
     * @param packageName names of package to find in the list
     * @return package is always restricted by system
     */
    public static boolean isAlwaysRestrictedPackage(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * isUnalterablePackage().
     *
     * @param context get the controller from context
     * @param packageName names of package to find in the list
     * @return package is never restricted or expanded by system
     */
    public static boolean isUnalterablePackage(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * isWaterfallRestricted().
     *
     * @param context get the controller from context
     * @param params the WindowManager.LayoutParams of the package
     * @return package is not allowed to extend the waterfall
     */
    public static boolean isWaterfallRestricted(Context context, WindowManager.LayoutParams params) {
        // isWaterfallRestricted is overloaded for LayoutParams and for String. A call that passes
        // a bare null matches both and will not compile, so cast it to the intended type.
        throw new RuntimeException("Stub!");
    }

    /**
     * isWaterfallExpanded().
     *
     * @param context get the controller from context
     * @param params the WindowManager.LayoutParams of the package
     * @return package is allowed to extend the waterfall
     */
    public static boolean isWaterfallExpanded(Context context, WindowManager.LayoutParams params) {
        throw new RuntimeException("Stub!");
    }

    /**
     * getConfigurablePackages().
     *
     * @param context get the controller from context
     * @return WaterfallChangedPackages in settings
     */
    public static Set<String> getConfigurablePackages(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isWaterfallChangedPackage(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This is the String overload. It shares its name with the LayoutParams form, so cast a null
     * argument to pick it.
     */
    public static boolean isWaterfallRestricted(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    public static boolean canChangeWaterfallMode(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * oldMode has no named constants in this class.
     */
    public static void adjustWaterfallChangedPackages(Context context, String packageName, int oldMode) {
        throw new RuntimeException("Stub!");
    }
}
