package com.motorola.motolights.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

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
 * Runs the edge-lights feature only while the settings flag is on and both companion packages are
 * enabled. mCoreServiceStarted keeps start and stop idempotent, so repeated broadcasts or
 * callbacks never register listeners twice.
 */
public class MotoLightsService extends Service {
    static final String TAG = MotoLightsService.class.getSimpleName();
    static final String MOTO_APP_PKG = "com.motorola.moto";
    static final String MOTO_ACTIONS_PKG = "com.motorola.actions";

    boolean mCoreServiceStarted;
    MotoEdgeLightsController mEdgeLightsController;
    final IBinder mBinder = new Binder();

    boolean mFeatureEdgeLightsState;
    private List<String> mSettings;
    boolean mPkgListenerAdded;
    boolean mMultiUserListenerAdded;
    private final BroadcastReceiver mPackageListener = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getData() != null) {
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                PackageManager pkgManager = context.getPackageManager();
                if (MotoLightsService.MOTO_APP_PKG.equals(packageName) || MotoLightsService.MOTO_ACTIONS_PKG.equals(packageName)) {
                    int appEnabledSetting = MotoLightsService.this.getApplicationEnabledSetting(context, MotoLightsService.MOTO_APP_PKG);
                    // PackageManager states 2 and 3 are DISABLED and DISABLED_USER; 0 (default)
                    // and 1 (enabled) count as enabled.
                    boolean motoAppDisabled = appEnabledSetting == 2 || appEnabledSetting == 3;
                    int actionsEnabledSetting = MotoLightsService.this.getApplicationEnabledSetting(context, MotoLightsService.MOTO_ACTIONS_PKG);
                    // Enabled only when neither package is disabled
                    boolean bothEnabled = !motoAppDisabled && !(actionsEnabledSetting == 2 || actionsEnabledSetting == 3);
                    boolean isEnabled = bothEnabled;
                    if (isEnabled) {
                        // startInternal still returns early while mFeatureEdgeLightsState is
                        // false, so re-enabling a package cannot turn on a feature the setting has
                        // off.
                        MotoLightsService.this.startInternal();
                    } else {
                        MotoLightsService.this.stopInternal();
                    }
                    LogUtils.d(MotoLightsService.TAG, "MotoApp and/or MotoActions package have changed.  isEnabled: " + isEnabled);
                }
            }
        }
    };

    private int getApplicationEnabledSetting(Context context, String packageName) {
        int enabledState;
        PackageManager pkgManager = context.getPackageManager();
        try {
            enabledState = pkgManager.getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException e) {
            // An unknown package throws IllegalArgumentException; treating it as disabled (2)
            // keeps the feature stopped when either package is absent.
            enabledState = 2;
            LogUtils.d(TAG, "Error getting " + packageName + " enabled setting");
        }
        return enabledState;
    }

    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "The service is now created. Checking and init components.");
        initComponents();
    }

    private void initComponents() {
        if (MotorolaSettingsValues.isFeatureSupported()) {
            // Only the feature-enable setting is watched; its callback sets
            // mFeatureEdgeLightsState, which startInternal requires.
            List<String> uris = Arrays.asList(new String[]{MotorolaSettingsValues.getFeatureEnableSetting()});
            this.mSettings = uris;
            this.mEdgeLightsController = new MotoEdgeLightsController(this);
            MotoLightsSettingsManager.getInstance(this).addCallbackFor(this.mSettings, this.mSettingsCallback);
            // mFeatureEdgeLightsState is still false here unless the settings callback already
            // fired, in which case this call does nothing.
            startInternal();
            return;
        }
        LogUtils.i(TAG, "The device does not support MotoLights (Edge/Rear Lights) feature");
    }

    void startInternal() {
        LogUtils.i(TAG, "startInternal - mFeatureEdgeLightsState: " + this.mFeatureEdgeLightsState + " mCoreServiceStarted: " + this.mCoreServiceStarted);
        // The setting flag is a precondition; nothing starts while it is off, whatever the package
        // or user state.
        if (!this.mFeatureEdgeLightsState) {
            return;
        }
        // A disabled companion package keeps the feature stopped; the package receiver starts it
        // once both are enabled again.
        int appEnabledSetting = getApplicationEnabledSetting(this, MOTO_APP_PKG);
        int actionsEnabledSetting = getApplicationEnabledSetting(this, MOTO_ACTIONS_PKG);
        if (appEnabledSetting == 2 || appEnabledSetting == 3
                || actionsEnabledSetting == 2 || actionsEnabledSetting == 3) {
            addPackageChangeListener();
            return;
        }
        if (!this.mCoreServiceStarted) {
            MotoEdgeLightsController motoEdgeLightsController = this.mEdgeLightsController;
            if (motoEdgeLightsController != null) {
                motoEdgeLightsController.onFeatureEnabled();
            }
            changeNotificationListenerState(true);
            changeListenersState(true);
            // The package receiver stays registered across stopInternal, so a later package
            // re-enable can restart the feature; only onDestroy removes it.
            addPackageChangeListener();
            this.mCoreServiceStarted = true;
            // The user-switch receiver stays through background stops so USER_FOREGROUND can
            // restart; it is dropped when the setting itself is off or the service is destroyed.
            if (!this.mMultiUserListenerAdded) {
                addMultiUserListener();
            }
        }
    }

    void stopInternal() {
        if (this.mCoreServiceStarted) {
            MotoEdgeLightsController motoEdgeLightsController = this.mEdgeLightsController;
            if (motoEdgeLightsController != null) {
                motoEdgeLightsController.onFeatureDisabled();
            }
            changeNotificationListenerState(false);
            changeListenersState(false);
            this.mCoreServiceStarted = false;
            // A stop caused by a user switch keeps the user listener; a stop caused by the setting
            // going off removes it.
            if (!this.mFeatureEdgeLightsState) {
                removeMultiUserListener();
            }
        }
    }

    private void addPackageChangeListener() {
        if (!this.mPkgListenerAdded) {
            IntentFilter pkgFilter = new IntentFilter();
            pkgFilter.addAction("android.intent.action.PACKAGE_CHANGED");
            pkgFilter.addDataScheme("package");
            // Match type 0 is PatternMatcher.PATTERN_LITERAL, so only these two exact package
            // names are delivered.
            pkgFilter.addDataSchemeSpecificPart(MOTO_APP_PKG, 0);
            pkgFilter.addDataSchemeSpecificPart(MOTO_ACTIONS_PKG, 0);
            registerReceiver(this.mPackageListener, pkgFilter);
            this.mPkgListenerAdded = true;
        }
    }

    private void removePackageChangeListener() {
        if (this.mPkgListenerAdded) {
            unregisterReceiver(this.mPackageListener);
            this.mPkgListenerAdded = false;
        }
    }

    private void addMultiUserListener() {
        if (!this.mMultiUserListenerAdded) {
            IntentFilter pkgFilter = new IntentFilter();
            pkgFilter.addAction("android.intent.action.USER_FOREGROUND");
            pkgFilter.addAction("android.intent.action.USER_BACKGROUND");
            registerReceiver(this.mMultiUserListenerReceiver, pkgFilter);
            this.mMultiUserListenerAdded = true;
        }
    }

    private void removeMultiUserListener() {
        if (this.mMultiUserListenerAdded) {
            unregisterReceiver(this.mMultiUserListenerReceiver);
            this.mMultiUserListenerAdded = false;
        }
    }

    public IBinder onBind(Intent intent) {
        LogUtils.d(TAG, "onBind() called on service: " + this);
        return this.mBinder;
    }

    private void changeNotificationListenerState(boolean enabled) {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, MotoLightsNotificationListener.class);
        LogUtils.d(TAG, "Feature state have changed to state = " + enabled);
        // 1 is COMPONENT_ENABLED_STATE_ENABLED and 3 is DISABLED_USER; flag 1 is DONT_KILL_APP, so
        // this service's process is not killed when the component state changes.
        pm.setComponentEnabledSetting(componentName, enabled ? 1 : 3, 1);
    }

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
        if (this.mSettings != null) {
            MotoLightsSettingsManager.getInstance(this).removeCallback(this.mSettings);
        }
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
                            MotoLightsService.this.stopInternal();
                        } else if ("android.intent.action.USER_FOREGROUND".equals(action)) {
                            LogUtils.d(TAG, "Going foreground. Context: " + context);
                            MotoLightsService.this.startInternal();
                        }
                    }
                }
            };
    private final IMotoSettingsCallback mSettingsCallback =
            new IMotoSettingsCallback() {
                public void onChanged(String uri, Object newValue) {
                    // Changes arriving before the controller exists (unsupported device) are
                    // ignored entirely.
                    if (MotoLightsService.this.mEdgeLightsController != null) {
                        // Assumes the setting value arrives as an Integer; any value other than 1
                        // turns the feature off.
                        MotoLightsService.this.mFeatureEdgeLightsState = ((Integer) newValue).intValue() == 1;
                        LogUtils.d(MotoLightsService.TAG, "mSettingsCallback.onChanged - mFeatureEdgeLightsState: " + MotoLightsService.this.mFeatureEdgeLightsState);
                        if (MotoLightsService.this.mFeatureEdgeLightsState) {
                            MotoLightsService.this.startInternal();
                        } else {
                            MotoLightsService.this.stopInternal();
                        }
                    }

                }
            };

}
