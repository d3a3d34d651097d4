/*
 * Runs the edge-lights feature as a bound Android service and starts or stops its parts based on a
 * settings value, the enabled state of two companion packages and which user is in the foreground.
 * On creation, a supported device gets the edge-lights controller and a settings callback, and
 * then one start attempt. That callback, a package-change receiver and a user-switch receiver all
 * lead into startInternal and stopInternal. Those two share the mCoreServiceStarted and
 * mFeatureEdgeLightsState flags, so a repeated start or stop does no further work. Teardown
 * removes the settings callback first, then stops and unregisters both receivers.
 */
package com.motorola.motolights.core;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PatternMatcher;

import com.motorola.motolights.MotoEdgeLightsController;
import com.motorola.motolights.interfaces.IMotoSettingsCallback;
import com.motorola.motolights.listeners.MotoLightsListenerManager;
import com.motorola.motolights.listeners.MotoLightsSettingsManager;
import com.motorola.motolights.notification.MotoLightsNotificationListener;
import com.motorola.motolights.provider.MotorolaSettingsValues;
import com.motorola.motolights.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The service returns a plain Binder, so clients can bind to it but get no methods to call.
 */
public class MotoLightsService extends Service {
    static final String TAG = MotoLightsService.class.getSimpleName();
    static final String MOTO_APP_PKG = "com.motorola.moto";
    static final String MOTO_ACTIONS_PKG = "com.motorola.actions";

    /**
     * True from a completed startInternal until the next stopInternal; both methods check it so
     * their steps never run twice in a row.
     */
    boolean mCoreServiceStarted;
    /**
     * Stays null on devices without the feature; the settings callback ignores every change while
     * it is null.
     */
    MotoEdgeLightsController mEdgeLightsController;
    final IBinder mBinder = new Binder();

    /**
     * Last value reported by the settings callback. It starts false, so startInternal does nothing
     * until the callback has reported the setting as ON.
     */
    boolean mFeatureEdgeLightsState;
    /**
     * Kept so onDestroy can remove the same callback registration that initComponents added.
     */
    private List<String> mSettings;
    /**
     * These flags keep each register and unregister to one call, because unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    boolean mPkgListenerAdded;
    boolean mMultiUserListenerAdded;
    /**
     * On each change to either package, both packages are checked again. For example, disabling
     * only com.motorola.actions stops the feature even though com.motorola.moto is still enabled.
     */
    private final BroadcastReceiver mPackageListener = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getData() != null) {
                // For a package: URI, the scheme-specific part is the bare package name, e.g.
                // package:com.motorola.moto gives com.motorola.moto.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                if (MOTO_APP_PKG.equals(packageName) || MOTO_ACTIONS_PKG.equals(packageName)) {
                    // Enabled only when neither package is disabled
                    boolean isEnabled = !isPackageDisabled(context, MOTO_APP_PKG)
                            && !isPackageDisabled(context, MOTO_ACTIONS_PKG);
                    if (isEnabled) {
                        // startInternal still checks the setting, so re-enabling a package does
                        // not turn the feature on while the setting is off.
                        startInternal();
                    } else {
                        stopInternal();
                    }
                    LogUtils.d(TAG, "MotoApp and/or MotoActions package have changed.  isEnabled: " + isEnabled);
                }
            }
        }
    };

    /**
     * Returns one of the COMPONENT_ENABLED_STATE_* values for the whole application; DEFAULT means
     * the manifest value is in effect.
     */
    private int getApplicationEnabledSetting(Context context, String packageName) {
        int enabledState;
        PackageManager pkgManager = context.getPackageManager();
        try {
            enabledState = pkgManager.getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException e) {
            // An unknown package throws IllegalArgumentException; treating it as disabled keeps
            // the feature stopped when either package is absent.
            enabledState = COMPONENT_ENABLED_STATE_DISABLED;
            LogUtils.d(TAG, "Error getting " + packageName + " enabled setting");
        }
        return enabledState;
    }

    /**
     * DISABLED and DISABLED_USER count as disabled; DEFAULT and ENABLED count as enabled.
     */
    private boolean isPackageDisabled(Context context, String packageName) {
        int enabledState = getApplicationEnabledSetting(context, packageName);
        return enabledState == COMPONENT_ENABLED_STATE_DISABLED
                || enabledState == COMPONENT_ENABLED_STATE_DISABLED_USER;
    }

    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "The service is now created. Checking and init components.");
        initComponents();
    }

    private void initComponents() {
        // On unsupported devices mSettings and mEdgeLightsController stay null and no receiver is
        // registered, so onDestroy has nothing to undo.
        if (MotorolaSettingsValues.isFeatureSupported()) {
            mSettings = Arrays.asList(MotorolaSettingsValues.getFeatureEnableSetting());
            mEdgeLightsController = new MotoEdgeLightsController(this);
            // The callback is registered before the start attempt, so a later setting change can
            // start the feature.
            MotoLightsSettingsManager.getInstance(this).addCallbackFor(mSettings, mSettingsCallback);
            // This returns at once unless mFeatureEdgeLightsState is already true at this point.
            startInternal();
            return;
        }
        LogUtils.i(TAG, "The device does not support MotoLights (Edge/Rear Lights) feature");
    }

    /**
     * Checks run in order. If the setting is off, nothing happens. If either package is disabled,
     * only the package receiver is registered so a later re-enable can retry. Otherwise, if the
     * feature is not running yet, it enables the controller, the notification listener component
     * and the shared listeners, then marks the feature started.
     */
    void startInternal() {
        LogUtils.i(TAG, "startInternal - mFeatureEdgeLightsState: " + mFeatureEdgeLightsState + " mCoreServiceStarted: " + mCoreServiceStarted);
        if (!mFeatureEdgeLightsState) {
            return;
        }
        // A disabled companion package keeps the feature stopped; the package receiver starts it
        // once both are enabled again.
        if (isPackageDisabled(this, MOTO_APP_PKG) || isPackageDisabled(this, MOTO_ACTIONS_PKG)) {
            addPackageChangeListener();
            return;
        }
        if (!mCoreServiceStarted) {
            if (mEdgeLightsController != null) {
                mEdgeLightsController.onFeatureEnabled();
            }
            changeNotificationListenerState(true);
            changeListenersState(true);
            // The flag inside makes this a no-op when an earlier call already registered the
            // receiver on the disabled-package path.
            addPackageChangeListener();
            mCoreServiceStarted = true;
            // The user-switch receiver stays through background stops so USER_FOREGROUND can
            // restart; it is dropped when the setting itself is off or the service is destroyed.
            if (!mMultiUserListenerAdded) {
                addMultiUserListener();
            }
        }
    }

    /**
     * Only acts while the feature is started. The package receiver stays registered here and is
     * removed only in onDestroy, so it can still restart the feature later.
     */
    void stopInternal() {
        if (mCoreServiceStarted) {
            if (mEdgeLightsController != null) {
                mEdgeLightsController.onFeatureDisabled();
            }
            changeNotificationListenerState(false);
            changeListenersState(false);
            mCoreServiceStarted = false;
            if (!mFeatureEdgeLightsState) {
                removeMultiUserListener();
            }
        }
    }

    private void addPackageChangeListener() {
        if (!mPkgListenerAdded) {
            IntentFilter pkgFilter = new IntentFilter();
            pkgFilter.addAction("android.intent.action.PACKAGE_CHANGED");
            // Package broadcasts carry a package: URI, and a filter with no data scheme would
            // match only intents that have no data.
            pkgFilter.addDataScheme("package");
            // Literal matches, so only these two exact package names are delivered.
            pkgFilter.addDataSchemeSpecificPart(MOTO_APP_PKG, PatternMatcher.PATTERN_LITERAL);
            pkgFilter.addDataSchemeSpecificPart(MOTO_ACTIONS_PKG, PatternMatcher.PATTERN_LITERAL);
            registerReceiver(mPackageListener, pkgFilter);
            mPkgListenerAdded = true;
        }
    }

    private void removePackageChangeListener() {
        if (mPkgListenerAdded) {
            unregisterReceiver(mPackageListener);
            mPkgListenerAdded = false;
        }
    }

    private void addMultiUserListener() {
        if (!mMultiUserListenerAdded) {
            IntentFilter userFilter = new IntentFilter();
            userFilter.addAction("android.intent.action.USER_FOREGROUND");
            userFilter.addAction("android.intent.action.USER_BACKGROUND");
            registerReceiver(mMultiUserListenerReceiver, userFilter);
            mMultiUserListenerAdded = true;
        }
    }

    private void removeMultiUserListener() {
        if (mMultiUserListenerAdded) {
            unregisterReceiver(mMultiUserListenerReceiver);
            mMultiUserListenerAdded = false;
        }
    }

    public IBinder onBind(Intent intent) {
        LogUtils.d(TAG, "onBind() called on service: " + this);
        return mBinder;
    }

    /**
     * Turns the notification listener component on or off through the package manager, writing
     * DISABLED_USER rather than DISABLED when turning it off.
     */
    private void changeNotificationListenerState(boolean enabled) {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, MotoLightsNotificationListener.class);
        LogUtils.d(TAG, "Feature state have changed to state = " + enabled);
        // DONT_KILL_APP keeps this service's process alive when the component state changes.
        pm.setComponentEnabledSetting(componentName, enabled ? COMPONENT_ENABLED_STATE_ENABLED
                : COMPONENT_ENABLED_STATE_DISABLED_USER, PackageManager.DONT_KILL_APP);
    }

    /**
     * Delegates to the process-wide listener manager; starting and disposing are paired with the
     * notification listener change above.
     */
    private void changeListenersState(boolean enabled) {
        MotoLightsListenerManager listenerManager = MotoLightsListenerManager.getInstance(this);
        if (enabled) {
            listenerManager.startListeners();
        } else {
            listenerManager.disposeListeners();
        }
    }

    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy() called on service: " + this);
        // Callbacks are removed before stopping so a late settings change cannot restart the
        // feature during teardown.
        // mSettings is set only on a device that supports the feature.
        if (mSettings != null) {
            MotoLightsSettingsManager.getInstance(this).removeCallback(mSettings);
        }
        // The setting may still be on here, in which case stopInternal keeps the user receiver;
        // the removal below is what drops it.
        stopInternal();
        removePackageChangeListener();
        removeMultiUserListener();
        super.onDestroy();
    }

    private final BroadcastReceiver mMultiUserListenerReceiver =
            new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        if ("android.intent.action.USER_BACKGROUND".equals(action)) {
                            LogUtils.d(TAG, "Going background. Context: " + context);
                            // mFeatureEdgeLightsState is not changed here, so the matching
                            // USER_FOREGROUND broadcast can start the feature again.
                            stopInternal();
                        } else if ("android.intent.action.USER_FOREGROUND".equals(action)) {
                            LogUtils.d(TAG, "Going foreground. Context: " + context);
                            startInternal();
                        }
                    }
                }
            };
    /**
     * Maps each setting change to a start or a stop. Changes that arrive before the controller
     * exists are ignored, and mFeatureEdgeLightsState stays unchanged for them.
     */
    private final IMotoSettingsCallback mSettingsCallback =
            new IMotoSettingsCallback() {
                public void onChanged(String setting, Object newValue) {
                    if (mEdgeLightsController != null) {
                        // Assumes the setting value arrives as an Integer; any value other than ON
                        // turns the feature off.
                        mFeatureEdgeLightsState = (Integer) newValue == MotorolaSettingsValues.ON;
                        LogUtils.d(TAG, "mSettingsCallback.onChanged - mFeatureEdgeLightsState: " + mFeatureEdgeLightsState);
                        if (mFeatureEdgeLightsState) {
                            startInternal();
                        } else {
                            stopInternal();
                        }
                    }

                }
            };

}
