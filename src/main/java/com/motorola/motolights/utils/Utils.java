package com.motorola.motolights.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.motorola.motolights.Events;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Optional;

/**
 * Helpers shared by the controller, the states and the views.
 */
public final class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * The stored form of the limited-time bounds, hours and minutes of the day.
     */
    private static final String TIME_FORMAT = "HH:mm";

    private Utils() {
    }

    /**
     * Reads a bool of the device framework by name; empty when the system has no such resource.
     */
    public static Optional<Boolean> getBoolResource(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "bool", "android");
        // getIdentifier gives 0 when the framework has no bool of that name, so the caller gets an
        // empty Optional instead of a lookup exception.
        if (id == 0) {
            LogUtils.i(TAG, "Framework resource not found: " + name);
            return Optional.empty();
        }
        return Optional.of(resources.getBoolean(id));
    }

    /**
     * The name of an Events value, for logs.
     */
    public static String getStringFromEvent(int event) {
        for (Field field : Events.class.getDeclaredFields()) {
            try {
                // getInt(null) reads the static value; the first field with a matching value wins,
                // so duplicate values always log the earlier name.
                if (field.getInt(null) == event) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is logged and skipped, and the search goes on.
                LogUtils.e(TAG, "Cannot read event " + field.getName());
            }
        }
        // No match falls back to the number itself, e.g. an unknown 42 logs as "42".
        return String.valueOf(event);
    }

    /**
     * True unless limited; when limited, whether the time of day now lies in [start, end). A
     * window whose end is before its start passes midnight.
     */
    public static boolean displayBasedInTime(boolean isLimited, Calendar start, Calendar end) {
        if (!isLimited || start == null || end == null) {
            return true;
        }
        // Only hour and minute are compared, so the dates held by start and end never matter.
        Calendar now = Calendar.getInstance();
        int nowMinutes = minutesOfDay(now);
        int startMinutes = minutesOfDay(start);
        int endMinutes = minutesOfDay(end);
        // Same-day window: 08:00 to 22:00 shows at 08:00 but not at 22:00. Equal bounds give an
        // empty window that never shows.
        if (startMinutes <= endMinutes) {
            return nowMinutes >= startMinutes && nowMinutes < endMinutes;
        }
        // Window past midnight: 22:00 to 07:00 is minutes 1320 to 420, so 23:30 (1410) and 06:59
        // (419) pass and 12:00 (720) fails.
        return nowMinutes >= startMinutes || nowMinutes < endMinutes;
    }

    private static int minutesOfDay(Calendar calendar) {
        // Ranges over 0..1439, e.g. 13:45 gives 13 * 60 + 45 = 825.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Parses the stored HH:mm form; null when empty or malformed.
     */
    public static Calendar parseToCalendar(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // Locale.US keeps the digits fixed whatever the device locale is. Only hour and minute
            // are parsed; the rest of the date is the parser's default.
            calendar.setTime(new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time));
            return calendar;
        } catch (ParseException e) {
            LogUtils.e(TAG, "Invalid time: " + time);
            return null;
        }
    }

    /**
     * Inverse of parseToCalendar: null stays null, and 9:05 formats as "09:05".
     */
    public static String parseToString(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * True when the ranking says this notification may pass the current Do Not Disturb filter.
     */
    public static boolean canInterruptDnd(StatusBarNotification sbn,
            NotificationListenerService.RankingMap rankingMap) {
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        rankingMap.getRanking(sbn.getKey(), ranking);
        return ranking.matchesInterruptionFilter();
    }

    /**
     * True when the ranking suppresses this notification's lights or ambient effects.
     */
    public static boolean isSuppressedNotification(Context context, StatusBarNotification sbn,
            NotificationListenerService.RankingMap rankingMap) {
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        rankingMap.getRanking(sbn.getKey(), ranking);
        // Only the lights and ambient bits count; any other suppressed effect leaves the
        // notification unsuppressed.
        int lightsOrAmbient = NotificationManager.Policy.SUPPRESSED_EFFECT_LIGHTS
                | NotificationManager.Policy.SUPPRESSED_EFFECT_AMBIENT;
        return (ranking.getSuppressedVisualEffects() & lightsOrAmbient) != 0;
    }

    /**
     * True when the notification was posted by the default dialer.
     */
    public static boolean isDialerCall(Context context, StatusBarNotification sbn) {
        // The default dialer is read on every call, so a change of default dialer takes effect at
        // once.
        TelecomManager telecomManager = context.getSystemService(TelecomManager.class);
        return sbn.getPackageName().equals(telecomManager.getDefaultDialerPackage());
    }

    public static boolean isPrimaryUser() {
        // True only for the system user; secondary users and profiles give false.
        return Process.myUserHandle().isSystem();
    }

    public static void callGoToSleep(Context context) {
        // goToSleep takes its event time on the uptimeMillis clock.
        context.getSystemService(PowerManager.class).goToSleep(SystemClock.uptimeMillis());
    }

    /**
     * A full-screen overlay above the lock screen that takes no focus or touch. It wakes the
     * screen only when not stowed, and is opaque while flat down.
     */
    public static WindowManager.LayoutParams getEdgeLightLayoutParams(Context context,
            boolean isStowed, boolean isFlatDown) {
        // The window never takes focus or touches, so input keeps reaching whatever lies beneath;
        // it also shows over the keyguard.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // When stowed, the light is drawn without waking the screen.
        if (!isStowed) {
            flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                flags,
                isFlatDown ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT);
        params.setTitle(context.getPackageName());
        return params;
    }
}
