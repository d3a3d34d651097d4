/*
 * Runs as the notification listener service and relays notification events to in-app callbacks.
 * onBind has two paths. The framework binds with an intent that has an action and gets the
 * standard listener binder. NotificationLightsController binds with an explicit intent that has no
 * action and gets LocalBinder, which hands back this instance so callbacks can be added. Posted
 * and removed events pass through dispatch to every non-null callback before the superclass
 * handlers run. A disconnect from the framework asks for a rebind, and onDestroy drops all
 * callbacks.
 */
package com.motorola.motolights.notification;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.motorola.motolights.interfaces.INotificationCallback;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MotoLightsNotificationListener extends NotificationListenerService {
    private static final String TAG = MotoLightsNotificationListener.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    private final List<INotificationCallback> mCallbacks = new ArrayList<>();
    /**
     * Built in onCreate so that onListenerDisconnected has a component to pass to requestRebind.
     */
    private ComponentName mComponentName;

    @Override
    public void onCreate() {
        LogUtils.i(TAG, "Notification listener service is now created.");
        mComponentName = new ComponentName(this, MotoLightsNotificationListener.class);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The controller's Intent(context, class) carries no action, so it reaches the else branch
        // and gets the local binder.
        if (intent.getAction() != null) {
            LogUtils.d(TAG, "Returning binder to FW to start notification listening.");
            return super.onBind(intent);
        } else {
            LogUtils.d(TAG, "Returning internal binder to controller.");
            return mBinder;
        }
    }

    public void addCallback(INotificationCallback callback) {
        // A callback that is already registered is not added again, so it gets each event once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
            LogUtils.d(TAG, "Callback added.");
        }
    }

    public void removeCallback(INotificationCallback callback) {
        // This logs even when the callback was not registered, in which case remove does nothing.
        LogUtils.d(TAG, "Callback removed");
        mCallbacks.remove(callback);
    }

    @Override
    public void onListenerConnected() {
        LogUtils.i(TAG, "The service was successfully bound to FW. Now receiving notifications");
        super.onListenerConnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        LogUtils.d(TAG, "notification posted: " + sbn);
        dispatch(0, sbn, rankingMap);
        super.onNotificationPosted(sbn, rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        LogUtils.d(TAG, "notification removed reason: " + reason + " " +sbn);
        dispatch(1, sbn, rankingMap);
        super.onNotificationRemoved(sbn, rankingMap, reason);
    }

    // mode 0 dispatches a posted notification, any other value a removal
    private void dispatch(int mode, StatusBarNotification statusBarNotification,
            RankingMap rankingMap) {
        for (INotificationCallback cb : mCallbacks) {
            // Null entries are skipped rather than causing a NullPointerException during delivery.
            if (cb != null) {
                if (mode == 0) {
                    cb.notifyPosted(statusBarNotification, rankingMap);
                } else {
                    cb.notifyRemoved(statusBarNotification, rankingMap);
                }
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        LogUtils.i(TAG, "service disconnected, requesting for rebind...");
        // Uses the component set in onCreate to ask the framework to connect again.
        requestRebind(mComponentName);
        super.onListenerDisconnected();
    }

    @Override
    public void onDestroy() {
        // After clearing, no callback gets any event that is still delivered during teardown.
        mCallbacks.clear();
        super.onDestroy();
    }

    /**
     * Returns the service object itself, so it only works for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public MotoLightsNotificationListener getService() {
            return MotoLightsNotificationListener.this;
        }
    }
}
