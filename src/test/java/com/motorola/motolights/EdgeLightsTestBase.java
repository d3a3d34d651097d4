/*
 * Sets up each test on a Robolectric device with the screen off and locked, fresh singletons and
 * paused vsync. startService then creates the notification listener and the service. Tests drive
 * them through broadcasts, setting writes and notification posts or removals, and the main looper
 * is idled for one frame after each. The lights are read back from the WindowManager's window
 * views. playingView and idleUntil step the looper until a condition holds, while
 * awaitAudioModePoll also sleeps in real time. startService must run before post or remove, which
 * call the listener it creates.
 */
package com.motorola.motolights;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.motorola.motolights.core.MotoLightsService;
import com.motorola.motolights.listeners.MotoLightsListenerManager;
import com.motorola.motolights.listeners.MotoLightsSettingsManager;
import com.motorola.motolights.notification.MotoLightsNotificationListener;
import com.motorola.motolights.view.EdgeLightsLottieView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import motorola.core_services.misc.MotoExtHwManager;
import motorola.core_services.power.MotoPowerManager;
import motorola.wrap.android.hardware.display.DisplayManager_wrap;

/**
 * Plays the system and the device around the service: the framework's config, the display,
 * keyguard and power state, the companion packages, the notification system and the settings
 * provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceResources.class, ShadowDevicePowerManager.class})
public abstract class EdgeLightsTestBase {
    // Set as the default dialer in setUpDevice, so notifications from this package count as dialer
    // calls.
    static final String DIALER_PKG = "com.android.dialer";
    static final String APP_PKG = "com.example.chat";

    Application mApp;
    ServiceController<MotoLightsService> mServiceController;
    // Assigned only in startService; post and remove call it directly, so they need the service
    // started first.
    MotoLightsNotificationListener mListener;

    @Before
    public void setUpDevice() {
        // A new process: the app's and the device's singletons start empty.
        ReflectionHelpers.setStaticField(MotoLightsListenerManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MotoLightsSettingsManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MotoPowerManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MotoExtHwManager.class, "sInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(DisplayManager_wrap.class,
                "sTemporaryBrightness").clear();
        ShadowDeviceResources.resetDevice();
        // The display's vsync: frames run only as the clock advances.
        ShadowChoreographer.setPaused(true);
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp.getSystemService(TelecomManager.class)).setDefaultDialerPackage(DIALER_PKG);
        // Installs these two packages on the shadow package manager, so lookups for them find a
        // package.
        for (String pkg : new String[]{"com.motorola.moto", "com.motorola.actions"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(mApp.getPackageManager()).installPackage(info);
        }
        setScreen(false, true);
    }

    @After
    public void tearDownService() {
        if (mServiceController != null) {
            mServiceController.destroy();
        }
    }

    /** Screen on or off, keyguard locked or not. */
    void setScreen(boolean on, boolean locked) {
        // Display state, interactive flag and both keyguard flags are set together, so every one
        // of these checks agrees.
        shadowOf(mApp.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY))
                .setState(on ? Display.STATE_ON : Display.STATE_OFF);
        shadowOf(mApp.getSystemService(PowerManager.class)).setIsInteractive(on);
        KeyguardManager keyguard = mApp.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setKeyguardLocked(locked);
        shadowOf(keyguard).setIsDeviceLocked(locked);
    }

    /** Creates and binds the service as the system does, with the listener ready to bind. */
    MotoLightsService startService() {
        // The listener is built first so its binder is registered for the bind intent before the
        // service is created and binds.
        mListener = Robolectric.buildService(MotoLightsNotificationListener.class).create().get();
        ComponentName listenerName = new ComponentName(mApp, MotoLightsNotificationListener.class);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(mApp, MotoLightsNotificationListener.class), listenerName,
                mListener.onBind(new Intent()));
        // The idle call below runs whatever the service posted to the main looper during create
        // and bind.
        mServiceController = Robolectric.buildService(MotoLightsService.class).create().bind();
        idle();
        return mServiceController.get();
    }

    void putSetting(String name, Object value) {
        // Integers go through putInt; any other value is cast to String, so other types throw
        // ClassCastException.
        if (value instanceof Integer) {
            Settings.Secure.putInt(mApp.getContentResolver(), name, (Integer) value);
        } else {
            Settings.Secure.putString(mApp.getContentResolver(), name, (String) value);
        }
        // Notifies the setting's URI so content observers see the change; the idle call after it
        // lets them run.
        mApp.getContentResolver().notifyChange(Settings.Secure.getUriFor(name), null);
        idle();
    }

    void sendBroadcast(Intent intent) {
        mApp.sendBroadcast(intent);
        idle();
    }

    /** Runs the main looper through the next display frame. */
    void idle() {
        // 17 ms is about one frame at 60 Hz; with the choreographer paused, frames and animations
        // advance only as this looper time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Idles the main looper in short steps until the condition holds, for at most 10 s. */
    void idleUntil(BooleanSupplier condition) {
        // The limit is wall-clock time while each step advances the looper 17 ms, so a condition
        // that never holds fails the assertion after 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Lets the app's audio-mode poll (a real-time timer) run, one display frame per 100 ms, so no
     * animation can end meanwhile; at most 5 s.
     */
    void awaitAudioModePoll(BooleanSupplier condition) throws InterruptedException {
        // The poll runs on its own timer thread, so each wait is a real sleep; the idle call
        // afterwards delivers what that thread posted to the main looper.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The edge light views in the WindowManager now. */
    List<EdgeLightsLottieView> shownViews() {
        List<EdgeLightsLottieView> views = new ArrayList<>();
        // Scans every view attached through the WindowManager and keeps only edge light views.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof EdgeLightsLottieView) {
                views.add((EdgeLightsLottieView) view);
            }
        }
        return views;
    }

    /** The one light shown, once its animation plays. */
    EdgeLightsLottieView playingView() {
        // Needs exactly one shown light with its animation running, so a second overlapping light
        // or one not yet started keeps waiting and finally fails.
        idleUntil(() -> shownViews().size() == 1 && shownViews().get(0).isAnimating());
        return shownViews().get(0);
    }

    StatusBarNotification notification(String pkg, int id, String category, boolean fullScreen) {
        Notification notification = new Notification();
        notification.category = category;
        if (fullScreen) {
            // The request code is the notification id, so notifications with different ids get
            // distinct PendingIntents.
            notification.fullScreenIntent = PendingIntent.getActivity(mApp, id, new Intent(),
                    PendingIntent.FLAG_IMMUTABLE);
        }
        // The key is built from user, package, id, tag and uid. Tag, uid and user are fixed here,
        // so within one package only the id tells notifications apart.
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, notification,
                UserHandle.SYSTEM, null, System.currentTimeMillis());
    }

    static RankingMap ranking(StatusBarNotification sbn, int importance, boolean matchesFilter,
            int suppressedEffects, boolean suspended) {
        // The Ranking fields are private, so they are set by name; the suspended flag goes into
        // mHidden.
        Ranking ranking = new Ranking();
        ReflectionHelpers.setField(ranking, "mKey", sbn.getKey());
        ReflectionHelpers.setField(ranking, "mImportance", importance);
        ReflectionHelpers.setField(ranking, "mMatchesInterruptionFilter", matchesFilter);
        ReflectionHelpers.setField(ranking, "mSuppressedVisualEffects", suppressedEffects);
        ReflectionHelpers.setField(ranking, "mHidden", suspended);
        // A one-entry map keyed by the notification's key, where Utils.getRanking lookups find it.
        return new RankingMap(new Ranking[]{ranking});
    }

    void post(StatusBarNotification sbn) {
        // Default ranking: default importance, matches the interruption filter, suppresses no
        // effects, not hidden.
        post(sbn, ranking(sbn, NotificationManager.IMPORTANCE_DEFAULT, true, 0, false));
    }

    void post(StatusBarNotification sbn, RankingMap rankingMap) {
        mListener.onNotificationPosted(sbn, rankingMap);
        idle();
    }

    void remove(StatusBarNotification sbn) {
        // Removal uses the same default ranking, with cancel as the reason.
        mListener.onNotificationRemoved(sbn,
                ranking(sbn, NotificationManager.IMPORTANCE_DEFAULT, true, 0, false),
                NotificationListenerService.REASON_CANCEL);
        idle();
    }
}
