/*
 * Turns notification-listener callbacks and device callbacks (battery, screen and lock, flat-down,
 * stowed, dialer ringing, power sharing, settings) into Events ids. It first records the new
 * values in the shared SensorsStatus and EdgeLightSettings. Every id goes through dispatchEvent,
 * which asks the StateMachine for the next state, moves to it, and passes the changed flag to
 * handleEventResponse. That method adds, swaps or removes the single lights view in the
 * WindowManager and applies flat-down brightness. Callbacks are attached in onFeatureEnabled and
 * detached in onFeatureDisabled, which also dispatches a stop event.
 */
package com.motorola.motolights;

import static android.app.Notification.FLAG_FOREGROUND_SERVICE;
import static android.app.Notification.FLAG_ONLY_ALERT_ONCE;
import static com.motorola.motolights.Events.*;

import android.animation.Animator;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.motorola.motolights.interfaces.IBatteryListenerCallback;
import com.motorola.motolights.interfaces.IDialerRingingCallback;
import com.motorola.motolights.interfaces.IFlatDownSensorCallback;
import com.motorola.motolights.interfaces.IMotoLightController;
import com.motorola.motolights.interfaces.IMotoSettingsCallback;
import com.motorola.motolights.interfaces.IPowerSharingCallback;
import com.motorola.motolights.interfaces.IScreenStateCallback;
import com.motorola.motolights.interfaces.IStowedSensorCallback;
import com.motorola.motolights.listeners.MotoLightsListenerManager;
import com.motorola.motolights.listeners.MotoLightsSettingsManager;
import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.notification.NotificationLightsController;
import com.motorola.motolights.state.IState;
import com.motorola.motolights.state.StateMachine;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.utils.Utils;
import com.motorola.motolights.view.EdgeLightsLottieView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import motorola.core_services.misc.MotoExtHwManager;
import motorola.core_services.power.MotoPowerManager;
import motorola.wrap.android.hardware.display.DisplayManager_wrap;

/** Main class to coordinate the edge lights scenarios.
 * Implement the Controller interface and delegate the respective events
 * for the StateMachine processing.
 */
public final class MotoEdgeLightsController extends NotificationLightsController
        implements IMotoLightController {
    static final String TAG = "MotoEdgeLightsController";
    /**
     * Upper bound, in ms, on audio-mode polling for a non-dialer call. With TIMER_INTERVAL at 500
     * ms and the first poll at 0, that allows about 61 polls before the timer is cancelled.
     */
    static final int STOP_TIMER_TIMEOUT = 30000;
    static final int TIMER_INTERVAL = 500;
    /**
     * Passed to setDisplayBrightness in flat-down mode when the max-brightness setting is on.
     */
    static final float MAX_BRIGHTNESS_FLOAT = 1f;
    /**
     * Passed to setDisplayBrightness by removeLightsView when the max-brightness value set earlier
     * is being reset.
     */
    static final float DEF_BRIGHTNESS_FLOAT = Float.NaN;
    /**
     * Delay, in ms, between asking the device to sleep and removing the ended view in flat-down
     * mode.
     */
    static final int REMOVE_LIGHT_VIEW_TIMEOUT = 500;
    /**
     * Used together with LOW_BATT_NOTIF_TAG: only a notification from this package with exactly
     * that tag counts as the low-battery one and is skipped.
     */
    private static final String SYSTEM_UI_PACKAGE_NAME = "com.android.systemui";
    private static final String LOW_BATT_NOTIF_TAG = "low_battery";
    /**
     * Boolean resource name read in the constructor; when it is true, the battery light is
     * disallowed.
     */
    private static final String CONFIG_WIRED_CHARGING_UI_ENABLED = "config_showWiredChargingUI";
    private final DisplayManager mDisplayManager;
    private final WindowManager mWindowManager;
    private final MotoLightsListenerManager mListenerManager;
    private final StateMachine mStateMachine;
    /**
     * Keys of notifications that dispatched EVENT_LIGHT_NOTIFICATION_POSTED, dropped again on
     * removal. ignoreNotification reads it to skip repeat posts flagged alert-once. The
     * synchronized wrapper makes each single add, remove or contains call atomic.
     */
    private final Set<String> mNotifTriggeredLights = Collections.synchronizedSet(new HashSet<>());
    /**
     * Level and power-saving are written before charging is compared. For example, going from not
     * charging to charging stores true and dispatches PLUGGED, while a second update that is still
     * charging dispatches nothing.
     */
    private final IBatteryListenerCallback mBatteryCallback = new IBatteryListenerCallback() {
        @Override
        public void onBatteryUpdate(float batteryLevel, boolean charging,
                                    boolean isPowerSaving) {
            mSensorStatus.setBatteryLevel(batteryLevel);
            mSensorStatus.setPowerSaving(isPowerSaving);
            // Only a change in charging state dispatches an event; level and power-saving
            // updates are stored silently.
            if (charging != mSensorStatus.isCharging()) {
                mSensorStatus.setCharging(charging);
                if (charging) {
                    dispatchEvent(EVENT_SENSOR_BATTERY_CHARGER_PLUGGED);
                } else {
                    dispatchEvent(EVENT_SENSOR_BATTERY_CHARGER_UNPLUGGED);
                }
            }
        }
    };
    /**
     * Ringing and the dialer call notification can arrive in either order. dispatchCallPostedEvent
     * fires only once both flags are set, so the second of the two triggers CALL_POSTED. When
     * ringing stops, CALL_REMOVED is dispatched without further checks.
     */
    private final IDialerRingingCallback mDialerRingingCallback = new IDialerRingingCallback() {
        @Override
        public void onDialerStateChanged(boolean isRinging) {
            mIsDialerRinging = isRinging;
            if (mIsDialerRinging) {
                dispatchCallPostedEvent();
            } else {
                dispatchEvent(EVENT_LIGHT_CALL_REMOVED);
            }
        }
    };
    private final IPowerSharingCallback mPowerSharingCallback = new IPowerSharingCallback() {
        @Override
        public void onPowerSharingStateChanged(int state) {
            // Only the peer-waiting state counts as on; every other state value counts as off and
            // dispatches EVENT_LIGHT_POWER_SHARING_OFF, even when it was already off.
            boolean isPowerSharingOn =
                    MotoPowerManager.getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_WAITING()
                            == state;
            mSensorStatus.setPowerSharingOn(isPowerSharingOn);
            if (isPowerSharingOn) {
                dispatchEvent(EVENT_LIGHT_POWER_SHARING_ON);
            } else {
                dispatchEvent(EVENT_LIGHT_POWER_SHARING_OFF);
            }
        }
    };
    /**
     * The view added to the window manager.
     */
    private EdgeLightsLottieView mEdgeLightsView;
    /**
     * Flag that indicates whether the Edge light view was added to the window.
     */
    private boolean mViewAdded;
    /**
     * Attached to each view that handleEventResponse adds and detached when that view is replaced
     * or removed. Both end and cancel report EVENT_LIGHT_STOPPED, so the state machine learns of
     * the stop whichever way the animation finishes.
     */
    private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LogUtils.d(TAG, "onAnimationEnd called.");
            dispatchEvent(EVENT_LIGHT_STOPPED);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            LogUtils.d(TAG, "onAnimationCancel called.");
            dispatchEvent(EVENT_LIGHT_STOPPED);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * Settings keys registered with the settings manager in onFeatureEnabled; a change to any of
     * them reaches mSettingsCallback. The same list is used to unregister.
     */
    private final List<String> mSettings = Arrays.asList(
            "edge_light_use_max_brightness",
            "edge_light_show_face_up_animation",
            "edge_light_show_notifications",
            "edge_light_show_charging",
            "edge_light_show_in_call",
            "edge_light_show_alarm",
            "edge_light_show_in_limited_time",
            "edge_light_limited_time_start",
            "edge_light_limited_time_end"
    );
    /**
     * Package names copied from resources in the constructor; a call notification from one of
     * these packages triggers no light.
     */
    private final List<String> mCallBlockedPackages = new ArrayList<>();
    /**
     * Package names copied from resources in the constructor; notifications from these packages
     * are skipped both when posted and when removed.
     */
    private final List<String> mNotificationBlockedPackages = new ArrayList<>();
    /**
     * Keeps lock and screen state in mSensorStatus. The stowed listener runs only while the device
     * is locked: it starts on lock and is disposed on unlock.
     */
    private final IScreenStateCallback mScreenStateCallback = new IScreenStateCallback() {
        @Override
        public void onDeviceUnlock() {
            mSensorStatus.setDeviceUnlocked(true);
            if (mListenerManager != null) {
                mListenerManager.disposeStowedListener();
            }
            //don't dispatch event in flat down mode
            if (!mSensorStatus.isFlatDown()) {
                dispatchEvent(EVENT_SENSOR_DEVICE_UNLOCKED);
            }
        }

        @Override
        public void onDeviceLocked() {
            mSensorStatus.setDeviceUnlocked(false);
            if (mListenerManager != null) {
                mListenerManager.startStowedListener();
            }
            // Lock is always dispatched, including in flat-down mode, unlike unlock.
            dispatchEvent(EVENT_SENSOR_DEVICE_LOCKED);
        }

        @Override
        public void onScreenStateChanged(boolean screenOn) {
            // Screen on or off is only recorded; no event is dispatched.
            mSensorStatus.setScreenOn(screenOn);
        }

        @Override
        public void onScreenOnPowerKeyPressed() {
            dispatchEvent(EVENT_SENSOR_POWER_KEY_PRESSED);
        }
    };
    /**
     * Main-looper handler: it holds the delayed timer cancellation and moves the VoIP-removed
     * dispatch off the timer thread.
     */
    @VisibleForTesting
    Handler mHandler;
    @VisibleForTesting
    SensorsStatus mSensorStatus;
    @VisibleForTesting
    EdgeLightSettings mEdgeLightSettings;
    /**
     * Set when the dialer's call notification is posted. It is cleared after CALL_POSTED is
     * dispatched or when that notification is removed.
     */
    @VisibleForTesting
    boolean mIsDialerCallNotified;
    @VisibleForTesting
    boolean mIsDialerRinging;
    /**
     * True only while flat-down max brightness is applied; removeLightsView resets brightness and
     * clears it.
     */
    @VisibleForTesting
    boolean mIsMaxBrightnessSet;
    /**
     * Reads mTimer when it runs, so it cancels whichever timer is current at that moment, not the
     * one that existed when it was posted.
     */
    @VisibleForTesting
    Runnable mCancelTimerRunnable = () -> this.mTimer.cancel();
    @VisibleForTesting
    final Context mContext;
    /**
     * Called by the lights view on rotation so the window layout is recomputed.
     */
    private final EdgeLightsLottieView.IRotationCallback mRotationCallback = this::updateView;
    /**
     * Begins as an unscheduled Timer, so cancel() can be called on it before any call notification
     * schedules a poll.
     */
    private Timer mTimer = new Timer();
    /**
     * Dispatches EVENT_SENSOR_FLAT_DOWN only on a real change; repeated readings with the same
     * value are dropped.
     */
    private IFlatDownSensorCallback mFlatDownSensorCallback = new IFlatDownSensorCallback() {
        @Override
        public void onChange(boolean isFlatDown) {
            boolean changed = mSensorStatus.isFlatDown() != isFlatDown;
            LogUtils.d(TAG, "FlatDown sensor status changed = " + changed);
            if (changed) {
                mSensorStatus.setFlatDown(isFlatDown);
                dispatchEvent(EVENT_SENSOR_FLAT_DOWN);
            }
        }
    };

    /**
     * The setting is written first, so the state machine sees the new value when it handles
     * EVENT_SETTINGS_CHANGED.
     */
    private final IMotoSettingsCallback mSettingsCallback = new IMotoSettingsCallback() {
        @Override
        public void onChanged(String name, Object value) {
            LogUtils.i(TAG, "Changing mEdgeLightSettings: " + name + "/" + value);
            mEdgeLightSettings.updateSettings(name, value);
            dispatchEvent(EVENT_SETTINGS_CHANGED);
        }
    };
    /**
     * Stowed changes are recorded but dispatch no event. They take effect through the layout
     * params the next time the view is added or updated.
     */
    private IStowedSensorCallback mStowedSensorCallback = new IStowedSensorCallback() {
        @Override
        public void onChange(boolean isStowed) {
            boolean changed = mSensorStatus.isStowed() != isStowed;
            LogUtils.d(TAG, "Stowed sensor status changed = " + changed);
            if (changed) {
                mSensorStatus.setStowed(isStowed);
            }
        }
    };

    /**
     * Default constructor.
     *
     * @param context The application context.
     */
    public MotoEdgeLightsController(@NonNull Context context) {
        super(context);
        LogUtils.i(TAG, "Initializing MotoEdgeLightsController");
        mContext = context;
        mStateMachine = new StateMachine(mContext);
        mHandler = new Handler(Looper.getMainLooper());
        mWindowManager = mContext.getSystemService(WindowManager.class);
        mDisplayManager = mContext.getSystemService(DisplayManager.class);
        mEdgeLightSettings = new EdgeLightSettings();
        mSensorStatus = new SensorsStatus(mContext);
        mListenerManager = MotoLightsListenerManager.getInstance(mContext);
        // The battery light is allowed only when the wired-charging UI resource is false, the
        // wireless dock is not supported, and the battery_light_allowed resource is true. For
        // example, a wired-charging UI of true disallows it whatever the other two values are.
        boolean wiredChargingEnabled =
                Utils.getBoolResource(CONFIG_WIRED_CHARGING_UI_ENABLED).orElse(false);
        boolean wlcChargingEnabled =
                MotoExtHwManager.getInstance(mContext).isWlcDockSupported();
        boolean isBatteryChargingLightAllowed =
                context.getResources().getBoolean(R.bool.battery_light_allowed);
        LogUtils.i(TAG,
                "setBatteryLightAllowed: wiredChargingUiEnabled = " + wiredChargingEnabled
                        + ", wlcDockEnabled = " + wlcChargingEnabled + ", chargingLightEnabled = "
                        + isBatteryChargingLightAllowed);
        // Set only here in this class, so the isBatteryLightAllowed checks in onFeatureEnabled and
        // onFeatureDisabled agree and the battery callback is added and removed as a pair.
        mEdgeLightSettings.setBatteryLightAllowed(!wiredChargingEnabled && !wlcChargingEnabled
                && isBatteryChargingLightAllowed);
        mCallBlockedPackages.addAll(Arrays.asList(
                context.getResources().getStringArray(R.array.call_light_blocked_packages)));
        mNotificationBlockedPackages.addAll(Arrays.asList(
                context.getResources().getStringArray(R.array.notif_light_blocked_packages)));
    }

    /**
     * Called when feature was enable by user.
     */
    @Override
    public void onFeatureEnabled() {
        LogUtils.d(TAG, "onFeatureEnabled called. Registering anything necessary");
        super.registerNotificationListener();
        MotoLightsSettingsManager.getInstance(mContext).addCallbackFor(mSettings,
                mSettingsCallback);
        if (mEdgeLightSettings.isBatteryLightAllowed()) {
            MotoLightsListenerManager.getInstance(mContext).addCallback(mBatteryCallback);
        }
        MotoLightsListenerManager.getInstance(mContext).addCallback(mScreenStateCallback);
        MotoLightsListenerManager.getInstance(mContext).addCallback(mFlatDownSensorCallback);
        MotoLightsListenerManager.getInstance(mContext).addCallback(mDialerRingingCallback);
        MotoLightsListenerManager.getInstance(mContext).addCallback(mPowerSharingCallback);
        MotoLightsListenerManager.getInstance(mContext).addCallback(mStowedSensorCallback);
    }

    /**
     * Called when feature was disable by user.
     */
    @Override
    public void onFeatureDisabled() {
        LogUtils.d(TAG, "onFeatureDisabled called. Unregistering everything.");
        super.unregisterNotificationListener();
        if (mEdgeLightSettings.isBatteryLightAllowed()) {
            MotoLightsListenerManager.getInstance(mContext).removeCallback(mBatteryCallback);
        }
        MotoLightsListenerManager.getInstance(mContext).removeCallback(mScreenStateCallback);
        MotoLightsListenerManager.getInstance(mContext).removeCallback(mFlatDownSensorCallback);
        MotoLightsListenerManager.getInstance(mContext).removeCallback(mDialerRingingCallback);
        MotoLightsListenerManager.getInstance(mContext).removeCallback(mPowerSharingCallback);
        MotoLightsSettingsManager.getInstance(mContext).removeCallback(mSettings);
        MotoLightsListenerManager.getInstance(mContext).removeCallback(mStowedSensorCallback);
        // Dispatched after every callback is detached, so the state machine is told the lights
        // stopped once no further events can arrive.
        dispatchEvent(EVENT_LIGHT_STOPPED);
    }

    /**
     * Called when notification is posted from notification listener service.
     *
     * @param sbn the new Notification
     * @param rm the current ranking map
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, NotificationListenerService.RankingMap rm) {
        // The DND check runs before anything else, so a notification that cannot interrupt DND
        // dispatches nothing. Call notifications with no full-screen intent, and calls from
        // blocked packages, fall into no branch: the last branch excludes the call category.
        if (!Utils.canInterruptDnd(sbn, rm)) {
            LogUtils.v(TAG, "onNotificationPosted - notification blocked by DND!");
            return;
        }
        Notification notification = sbn.getNotification();
        if (notification == null) {
            LogUtils.v(TAG, "onNotificationPosted - Invalid notification object");
            return;
        }
        String category = notification.category;
        String pkg = sbn.getPackageName();
        PendingIntent fullScreenIntent = notification.fullScreenIntent;
        LogUtils.v(TAG, "onNotificationPosted - category: " + category
                + " fullScreenIntent: " + fullScreenIntent);
        // Only an alarm with a full-screen intent lights; other alarm-category notifications fall
        // into no branch.
        if (!TextUtils.isEmpty(category) && category.equals(Notification.CATEGORY_ALARM)
                && fullScreenIntent != null) {
            dispatchEvent(EVENT_LIGHT_ALARM_POSTED);
        } else if (!TextUtils.isEmpty(category) && category.equals(Notification.CATEGORY_CALL)
                && fullScreenIntent != null && !isCallBlockedPackage(pkg)) {
           if (!Utils.isDialerCall(mContext, sbn)) {
               // Call notifications from other apps: poll the audio mode to detect
               // when the call becomes active, for at most STOP_TIMER_TIMEOUT.
               dispatchEvent(EVENT_LIGHT_VOIP_CALL_POSTED);
               scheduleLightsRemoval();
            } else {
                // The notified flag is set before the dispatch attempt; if the dialer is not yet
                // ringing, the later ringing callback completes the pair.
                mIsDialerCallNotified = true;
                dispatchCallPostedEvent();
            }
        } else if ((TextUtils.isEmpty(category) ||
                        (!category.equals(Notification.CATEGORY_ALARM)
                                && !category.equals(Notification.CATEGORY_CALL)))
                   && !Utils.isSuppressedNotification(mContext, sbn, rm)
                   && !isNotificationBlockedPackage(pkg)
                   && !isLowBatteryNotification(pkg, sbn.getTag())
                   && !ignoreNotification(sbn, notification, rm)) {
            // The event is dispatched before the key is recorded, and ignoreNotification reads the
            // set before that. So the first post of an alert-once notification lights, and later
            // updates with the same key are skipped.
            dispatchEvent(EVENT_LIGHT_NOTIFICATION_POSTED, sbn.getKey());
            mNotifTriggeredLights.add(sbn.getKey());
        }

    }

    private boolean isCallBlockedPackage(String pkg) {
        if (mCallBlockedPackages.contains(pkg)) {
            LogUtils.i(TAG, "Call light blocked package: " + pkg);
            return true;
        }
        return false;
    }

    /**
     * The checks run in order: not clearable, foreground service, alert-once repeat, suspended
     * package. The first one that matches returns true.
     */
    private boolean ignoreNotification(StatusBarNotification sbn, Notification n,
            NotificationListenerService.RankingMap rm) {
        if (!sbn.isClearable()) {
            LogUtils.i(TAG, "Ignoring unclearable notification");
            return true;
        }
        if ((n.flags & FLAG_FOREGROUND_SERVICE) != 0) {
            LogUtils.i(TAG, "Ignoring foreground service notification");
            return true;
        }
        if (mNotifTriggeredLights.contains(sbn.getKey()) &&
                (n.flags & FLAG_ONLY_ALERT_ONCE) != 0) {
            LogUtils.i(TAG, "Ignoring alert once notification");
            return true;
        }
        // getRanking fills this fresh Ranking and returns false when the key is unknown. In that
        // case, or when rm is null, the suspended check is skipped.
        NotificationListenerService.Ranking report = new NotificationListenerService.Ranking();
        if (rm != null && rm.getRanking(sbn.getKey(), report) && report.isSuspended()) {
            LogUtils.i(TAG, "Ignoring suspended package notification");
            return true;
        }
        return false;
    }

    private boolean isNotificationBlockedPackage(String pkg) {
        if (mNotificationBlockedPackages.contains(pkg)) {
            LogUtils.i(TAG, "Notification light blocked package: " + pkg);
            return true;
        }
        return false;
    }

    private boolean isLowBatteryNotification(String pkg, String tag) {
        if (SYSTEM_UI_PACKAGE_NAME.equals(pkg)
                && LOW_BATT_NOTIF_TAG.equals(tag)) {
            LogUtils.i(TAG, "Ignoring low battery notification");
            return true;
        }
        return false;
    }

    /**
     * Polls the audio mode every TIMER_INTERVAL ms to learn when a non-dialer call becomes active.
     * Each call replaces the previous timer and its pending cancellation, so at most one poll
     * runs.
     */
    private void scheduleLightsRemoval() {
        // A new Timer per call notification; the previous one and its pending stop are cancelled
        // first, so only one poll runs.
        mTimer.cancel();
        mHandler.removeCallbacks(mCancelTimerRunnable);
        Timer timer = new Timer();
        mTimer = timer;
        // After STOP_TIMER_TIMEOUT the runnable only cancels the poll; it dispatches no event.
        mHandler.postDelayed(mCancelTimerRunnable, STOP_TIMER_TIMEOUT);
        // Runs on the Timer's own thread, first at once and then every 500 ms. It cancels the
        // local timer rather than mTimer, so it stops only its own schedule even if mTimer has
        // since been replaced.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AudioManager audioManager =
                        mContext.getSystemService(AudioManager.class);
                int audioMode = audioManager.getMode();
                if ((audioMode == AudioManager.MODE_IN_COMMUNICATION) ||
                        (audioMode == AudioManager.MODE_IN_CALL)) {
                    mHandler.removeCallbacks(mCancelTimerRunnable);
                    // Posted to the main-looper handler so dispatchEvent runs there and not on the
                    // timer thread.
                    mHandler.post(() -> dispatchEvent(EVENT_LIGHT_VOIP_CALL_REMOVED));
                    timer.cancel();
                }
            }
        }, 0, TIMER_INTERVAL);
    }

    /**
     * Called when notification is removed from notification listener service.
     *
     * @param sbn the new Notification
     * @param rm the current ranking map
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, NotificationListenerService.RankingMap rm) {
        // No DND check is done here. The call branch does not consult the call blocklist, and the
        // generic branch checks only the notification blocklist. So removal events can go out for
        // keys that never dispatched a post.
        Notification notification = sbn.getNotification();
        if (notification == null) {
            return;
        }
        String category = notification.category;
        String pkg = sbn.getPackageName();
        PendingIntent fullScreenIntent = notification.fullScreenIntent;

        LogUtils.v(TAG, "onNotificationRemoved - category: " + category
                + " fullScreenIntent: " + fullScreenIntent);
        if (!TextUtils.isEmpty(category) && category.equals(Notification.CATEGORY_ALARM)
                && fullScreenIntent != null) {
            dispatchEvent(EVENT_LIGHT_ALARM_REMOVED);
        } else if (!TextUtils.isEmpty(category) && category.equals(Notification.CATEGORY_CALL)
                && fullScreenIntent != null) {
            if (!Utils.isDialerCall(mContext, sbn)) {
                // Call notification from another app: stop polling the audio mode
                dispatchEvent(EVENT_LIGHT_VOIP_CALL_REMOVED);
                mHandler.removeCallbacks(mCancelTimerRunnable);
                mTimer.cancel();
            } else {
                // While the dialer still rings, CALL_REMOVED is held back; the ringing callback
                // dispatches it once ringing stops.
                if (!mIsDialerRinging) {
                    LogUtils.i(TAG, "onNotificationRemoved - !mIsDialerRinging");
                    dispatchEvent(EVENT_LIGHT_CALL_REMOVED);
                } else {
                    LogUtils.i(TAG, "onNotificationRemoved - mIsDialerRinging");
                }
                mIsDialerCallNotified = false;
            }
        } else if ((TextUtils.isEmpty(category) ||
                        (!category.equals(Notification.CATEGORY_ALARM)
                                && !category.equals(Notification.CATEGORY_CALL)))
                   && !isNotificationBlockedPackage(pkg)) {
            dispatchEvent(EVENT_LIGHT_NOTIFICATION_REMOVED, sbn.getKey());
            mNotifTriggeredLights.remove(sbn.getKey());
        }
    }

    /**
     * Events not tied to a notification are dispatched with an empty key.
     */
    void dispatchEvent(@Events final int eventType) {
        dispatchEvent(eventType, "");
    }

    /**
     * Two steps. processEvent picks the next state from the event, the current sensor status, the
     * settings and the key; moveToState then returns whether the state changed, and that flag
     * drives handleEventResponse.
     */
    void dispatchEvent(@Events final int eventType, String notifKey) {
        LogUtils.d(TAG, "dispatchEvent - eventType: " + eventType + " key: " + notifKey);
        final IState nextState = mStateMachine.processEvent(eventType, mSensorStatus, mEdgeLightSettings,
                notifKey);
        handleEventResponse(mStateMachine.moveToState(nextState, mSensorStatus, mEdgeLightSettings));
    }

    /**
     * For example, ringing true with notified false only logs. When the notification then arrives,
     * notified becomes true, CALL_POSTED is dispatched and notified is reset, so a second check
     * does not post again.
     */
    void dispatchCallPostedEvent() {
        if (mIsDialerRinging && mIsDialerCallNotified) {
            dispatchEvent(EVENT_LIGHT_CALL_POSTED);
            // Reset the notified flag once ringing is triggered
            mIsDialerCallNotified = false;
        } else {
            LogUtils.i(TAG, "!dispatchCallPostedEvent - ringing = " + mIsDialerRinging
                    + " notified = " + mIsDialerCallNotified);
        }
    }

    /**
     * Synchronized on this, together with removeLightsView, so adding, swapping and delayed
     * removal of mEdgeLightsView do not interleave. It has three cases: the state changed and has
     * a view (add it), the state changed with no view (remove the old one), or the state did not
     * change (recolor only).
     */
    private synchronized void handleEventResponse(boolean isStateChanged) {
        LogUtils.d(TAG, "handleEventResponse - isStateChanged: " + isStateChanged);
        if (isStateChanged) {
            EdgeLightsLottieView lightsViewForCurrentState =
                    mStateMachine.getCurrentView();
            if (lightsViewForCurrentState != null) {
                boolean isFlatDown = mSensorStatus.isFlatDown();
                boolean isStowed = mSensorStatus.isStowed();
                WindowManager.LayoutParams windowManagerParam =
                        Utils.getEdgeLightLayoutParams(mContext, isStowed, isFlatDown);
                // In flat-down mode the new view gets a black background. Max brightness is
                // applied only when that setting is on, and the flag records it for the later
                // reset.
                if (isFlatDown) {
                    lightsViewForCurrentState.setBackgroundColor(Color.BLACK);
                    if (mEdgeLightSettings.isUseMaxBrightness()) {
                        setDisplayBrightness(MAX_BRIGHTNESS_FLOAT);
                        mIsMaxBrightnessSet = true;
                    }
                }
                lightsViewForCurrentState.addAnimatorListener(mAnimatorListener);
                // The previous view is detached and removed immediately, so only one lights view
                // is ever in the window.
                if (mEdgeLightsView != null) {
                    mEdgeLightsView.removeAnimatorListener(mAnimatorListener);
                    mEdgeLightsView.getWindowInsetsController().hide(WindowInsets.Type.statusBars());
                    mWindowManager.removeViewImmediate(mEdgeLightsView);
                }
                mEdgeLightsView = lightsViewForCurrentState;
                mEdgeLightsView.addRotationCallback(mRotationCallback);
                mWindowManager.addView(mEdgeLightsView, windowManagerParam);
                mViewAdded = true;
            } else {
                if (mEdgeLightsView != null) {
                    // The ended view is captured so that a delayed removal can tell whether it is
                    // still the current view.
                    EdgeLightsLottieView endedView = mEdgeLightsView;
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    // In flat-down mode the device is put to sleep first and the view is removed
                    // REMOVE_LIGHT_VIEW_TIMEOUT ms later; otherwise removal is just posted to the
                    // main looper.
                    if (mSensorStatus.isFlatDown()) {
                        // In flat down mode, put the device to sleep first and remove
                        // the lights view after a short delay.
                        Utils.callGoToSleep(mContext);
                        uiHandler.postDelayed(() -> removeLightsView(endedView),
                                REMOVE_LIGHT_VIEW_TIMEOUT);
                    } else {
                        uiHandler.post(() -> removeLightsView(endedView));
                    }
                }
            }
        } else {
            // Change the background color of the currentView
            // depending upon the state of sensorStatus
            // e.g., If flat-down, change the background to BLACK
            if (mViewAdded) {
                boolean isFlatDown = mSensorStatus.isFlatDown();
                mEdgeLightsView.setBackgroundColor(isFlatDown ? Color.BLACK : Color.TRANSPARENT);
            }
        }
    }

    /**
     * Applies a temporary brightness on the default display: 1f in flat-down mode, and NaN when
     * resetting.
     */
    private void setDisplayBrightness(float brightness) {
        LogUtils.d(TAG, "Setting brightness=" + brightness);
        DisplayManager_wrap.setTemporaryBrightness(mDisplayManager,
                Display.DEFAULT_DISPLAY,
                brightness);
    }

    private synchronized void removeLightsView(EdgeLightsLottieView endedView) {
        // Guarded so a delayed removal after the ended view was replaced or removed does nothing.
        if (mEdgeLightsView != endedView) {
            return;
        }
        // Removes the view from the window, detaches the animator listener and clears both view
        // fields together, which keeps mViewAdded and mEdgeLightsView in step.
        if (mEdgeLightsView != null && mViewAdded) {
            mWindowManager.removeViewImmediate(mEdgeLightsView);
            mEdgeLightsView.removeAnimatorListener(mAnimatorListener);
            mEdgeLightsView = null;
            mViewAdded = false;
        }
        // Brightness is reset with the ended view, so a max-brightness override never outlives
        // the lights.
        if (mIsMaxBrightnessSet) {
            // Resetting brightness after removing lights view in flatDown mode
            setDisplayBrightness(DEF_BRIGHTNESS_FLOAT);
            mIsMaxBrightnessSet = false;
        }
    }

    /**
     * Runs from the rotation callback. It re-lays out the view only while it is animating, with
     * params rebuilt from the current stowed and flat-down values.
     */
    void updateView() {
        if (mEdgeLightsView != null && mEdgeLightsView.isAnimating()) {
            boolean isFlatDown = mSensorStatus.isFlatDown();
            boolean isStowed = mSensorStatus.isStowed();
            WindowManager.LayoutParams windowManagerParam =
                    Utils.getEdgeLightLayoutParams(mContext, isStowed, isFlatDown);
            mWindowManager.updateViewLayout(mEdgeLightsView, windowManagerParam);
        }
    }
}
