/*
 * Watches individual settings by key and reports each change, with the current value read from the
 * shared settings values object, to the callback supplied when the key was first registered. One
 * ContentObserver is kept per key in mObservers. Registering an observer fires it once
 * immediately, so callers get the present value before any change. Later change notifications are
 * posted to a Handler on the main looper, so those callbacks run on the main thread.
 */
package com.motorola.motolights.listeners;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.motolights.interfaces.IMotoSettingsCallback;
import com.motorola.motolights.provider.MotorolaSettingsValues;
import com.motorola.motolights.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public final class MotoLightsSettingsManager {
    private static final String TAG = MotoLightsSettingsManager.class.getSimpleName();

    /**
     * Created by the first getInstance call; contexts passed on later calls are ignored.
     */
    private static MotoLightsSettingsManager sInstance;
    private final ContentResolver mContentResolver;
    MotorolaSettingsValues mMotorolaSettings;
    private final HashMap<String, ContentObserver> mObservers = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MotoLightsSettingsManager(Context context) {
        mContentResolver = context.getContentResolver();
        mMotorolaSettings = new MotorolaSettingsValues(context);
    }

    public static MotoLightsSettingsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoLightsSettingsManager(context);
        }
        return sInstance;
    }

    public MotorolaSettingsValues getMotorolaSettings() {
        return mMotorolaSettings;
    }

    public void addCallbackFor(List<String> settings, IMotoSettingsCallback callback) {
        for (String setting : settings) {
            // A key that is already observed keeps its first callback. A second caller asking for
            // the same key is not registered and gets no notifications.
            if (!mObservers.containsKey(setting)) {
                final ContentObserver observer = new SettingsObserver(mHandler, callback);

                // With notifyDescendants set to false, notifications are limited to this key's
                // exact URI.
                registerContentObserver(setting, false, observer);
                mObservers.put(setting, observer);
                LogUtils.d(TAG, "Registering flag: " + setting);

            }
        }
    }

    public void removeCallback(List<String> settings) {
        for (String setting : settings) {
            // Removal goes by key only, so it also drops an observer that a different caller
            // installed for the same key.
            if (mObservers.containsKey(setting)) {
                final ContentObserver observer = mObservers.get(setting);
                unregisterContentObserver(observer);
                mObservers.remove(setting);
                LogUtils.d(TAG, "Unregistering flag: " + setting);
            }
        }
    }

    public void registerContentObserver(String setting, boolean notifyDescendants,
                                        ContentObserver observer) {
        final Uri uri = MotorolaSettings.Secure.getUriFor(setting);
        mContentResolver.registerContentObserver(uri, notifyDescendants, observer);
        // This direct onChange call runs synchronously on the calling thread rather than through
        // the handler. It hands the callback the key's current value during registration.
        observer.onChange(false, uri);
    }

    public void unregisterContentObserver(ContentObserver observer) {
        mContentResolver.unregisterContentObserver(observer);
    }

    private class SettingsObserver extends ContentObserver {
        IMotoSettingsCallback mCallback;

        SettingsObserver(Handler handler, IMotoSettingsCallback callback) {
            super(handler);
            mCallback = callback;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The key is recovered from the last path segment of the URI built in
            // registerContentObserver.
            final String setting = uri.getLastPathSegment();
            mCallback.onChanged(setting, mMotorolaSettings.getValue(setting));
        }
    }
}
