/*
 * Receives notification posts and removals, each with its ranking map, matching the pair of events
 * a NotificationListenerService gets for notifications.
 */
package com.motorola.motolights.interfaces;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public interface INotificationCallback {
    void notifyPosted(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap);

    void notifyRemoved(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap);
}
