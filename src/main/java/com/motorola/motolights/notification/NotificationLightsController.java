/*
 * Base class for code that reacts to notifications. registerNotificationListener binds to
 * MotoLightsNotificationListener without an action, so the service returns its LocalBinder.
 * onServiceConnected then registers mNotificationCallback with the service. That callback drops
 * posted notifications that have no ranking map, have importance at or below IMPORTANCE_LOW, or
 * come from a blocked package. Removals are dropped only for blocked packages. What is left goes
 * to the abstract onNotificationPosted and onNotificationRemoved that subclasses implement. If the
 * binding dies, a rebind is retried on the main-thread handler every 5000 ms until it succeeds.
 * unregisterNotificationListener removes the callback, cancels pending retries and unbinds.
 */
package com.motorola.motolights.notification;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;

import com.motorola.motolights.R;
import com.motorola.motolights.interfaces.INotificationCallback;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class NotificationLightsController {
    static final String TAG = NotificationLightsController.class.getSimpleName();
    /**
     * Milliseconds, as used by Handler.postDelayed, so each retry waits five seconds.
     */
    private static final int CONNECTION_RETRY_TIMEOUT = 5000;

    private final Context mContext;
    MotoLightsNotificationListener mNotifListenerService;
    private final Intent mServiceIntent;
    /**
     * Filled once in the constructor from a string-array resource. Package names must match
     * exactly.
     */
    List<String> mBlockPackageNames = new ArrayList<>();

    Handler mHandler;

    INotificationCallback mNotificationCallback = new INotificationCallback() {
        @Override
        public void notifyPosted(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
            LogUtils.d(TAG, "Notification was posted.");
            // Without a ranking map the importance cannot be read, so the notification is dropped.
            if (rankingMap == null) {
                LogUtils.e(TAG, "notifyPosted rankingMap is null!");
                return;
            }
            NotificationListenerService.Ranking rank = new NotificationListenerService.Ranking();
            rankingMap.getRanking(statusBarNotification.getKey(), rank);
            // MIN, LOW and NONE are all at or below IMPORTANCE_LOW and are ignored, while DEFAULT
            // and HIGH pass through.
            if (rank.getImportance() <= NotificationManager.IMPORTANCE_LOW) {
                LogUtils.d(TAG, "Low priority notification, ignoring it");
                return;
            }
            if (mBlockPackageNames.contains(statusBarNotification.getPackageName())) {
                LogUtils.d(TAG, "notification is blocklisted.");
                return;
            }
            onNotificationPosted(statusBarNotification, rankingMap);
        }

        @Override
        public void notifyRemoved(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
            // Removals skip the importance check, so a subclass can get a removal for a
            // notification whose post was filtered out.
            if (mBlockPackageNames.contains(statusBarNotification.getPackageName())) {
                LogUtils.d(TAG, "notification is blocklisted, ignoring removal.");
                return;
            }
            LogUtils.d(TAG, "Notification was removed.");
            onNotificationRemoved(statusBarNotification, rankingMap);
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Any other binder type is ignored, which leaves mNotifListenerService null and no
            // callback registered.
            if (service instanceof MotoLightsNotificationListener.LocalBinder) {
                MotoLightsNotificationListener.LocalBinder binder =
                        (MotoLightsNotificationListener.LocalBinder) service;
                mNotifListenerService = binder.getService();
                mNotifListenerService.addCallback(mNotificationCallback);
                LogUtils.d(TAG, "Controller is now bound to Notification listener.");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared; the callback stays in the service's list.
            mNotifListenerService = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            LogUtils.d(TAG, "Bind died. Retrying to bind on Notification listener.");
            // The retry runs on the main looper after CONNECTION_RETRY_TIMEOUT, not straight from
            // the binding callback.
            mHandler.postDelayed(
                    () -> rescheduleBind(), CONNECTION_RETRY_TIMEOUT);
        }
    };

    public NotificationLightsController(Context context) {
        mContext = context;
        // Uses the main looper, so retries and the rebind run on the main thread whichever thread
        // builds the controller.
        mHandler = new Handler(Looper.getMainLooper());
        mServiceIntent = new Intent(context, MotoLightsNotificationListener.class);
        mBlockPackageNames.addAll(
                Arrays.asList(mContext.getResources()
                        .getStringArray(R.array.notification_blocked_packages))
        );
    }

    public void registerNotificationListener() {
        LogUtils.i(TAG, "Registering to Notification listener.");
        // BIND_AUTO_CREATE starts the service if it is not already running. The callback is
        // registered later, in onServiceConnected, not here.
        mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unregisterNotificationListener() {
        LogUtils.i(TAG, "Unregistering from Notification listener.");
        // If the service never connected, there is no callback to remove and only the unbind
        // happens.
        if (mNotifListenerService != null) {
            mNotifListenerService.removeCallback(mNotificationCallback);
        }
        // A pending retry is dropped, so nothing binds again after unregistering.
        mHandler.removeCallbacksAndMessages(null);
        // Calling this without an earlier register makes unbindService throw
        // IllegalArgumentException, because the connection was never bound.
        mContext.unbindService(mServiceConnection);
    }

    /**
     * Unbinds the dead or failed binding first, then binds again. onServiceDisconnected has
     * already cleared the service reference by then. A SecurityException schedules another
     * attempt after the same delay, and keeps retrying until one succeeds.
     */
    void rescheduleBind() {
        try {
            mContext.unbindService(mServiceConnection);
            mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException se ) {
            LogUtils.e(TAG, "Failed to re-schedule/re-bind into Notification listener.");
            mHandler.postDelayed(this::rescheduleBind, CONNECTION_RETRY_TIMEOUT);
        }
    }

    /**
     * Subclasses get only the notifications that pass the filters in mNotificationCallback.
     */
    public abstract void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap);
    public abstract void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap);
}
