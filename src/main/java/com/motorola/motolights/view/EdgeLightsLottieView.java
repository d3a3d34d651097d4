package com.motorola.motolights.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.VisibleForTesting;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.motorola.motolights.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the edge light views: loads getAnimationType() with getRepeatCountType() as its repeat
 * count, starts when attached to the window, stops when detached, and reports display rotation
 * changes while attached.
 */
public abstract class EdgeLightsLottieView extends LottieAnimationView {
    private static final String TAG = EdgeLightsLottieView.class.getSimpleName();

    /**
     * Called when the display rotation changes while the view is attached.
     */
    public interface IRotationCallback {
        void onRotationChanged();
    }

    /**
     * Kept free of duplicates by addRotationCallback and never cleared, so callbacks stay for the
     * life of the view.
     */
    private final List<IRotationCallback> mRotationCallbacks = new ArrayList<>();
    private final DisplayManager mDisplayManager;
    /**
     * The last rotation seen; it is set on attach, so only a real change reaches the callbacks.
     */
    private int mRotation;
    private int mLightColor;

    private final DisplayManager.DisplayListener mDisplayListener =
            new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Ignores other displays, a view with no display, and display changes that leave the
            // rotation as it was.
            if (getDisplay() == null || getDisplay().getDisplayId() != displayId
                    || getDisplay().getRotation() == mRotation) {
                return;
            }
            mRotation = getDisplay().getRotation();
            LogUtils.d(TAG, "Display rotation changed to " + mRotation);
            // Runs on the main looper given at registration.
            for (IRotationCallback callback : mRotationCallbacks) {
                callback.onRotationChanged();
            }
        }
    };

    public EdgeLightsLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDisplayManager = context.getSystemService(DisplayManager.class);
        // Both getters run before the subclass constructor body, so overrides must return
        // constants and must not read subclass fields.
        setAnimation(getAnimationType());
        setRepeatCount(getRepeatCountType());
    }

    public abstract int getAnimationType();

    public abstract int getRepeatCountType();

    /**
     * Plays the animation from the start; called once the view is attached to the window.
     */
    public void startAnimation() {
        playAnimation();
    }

    /**
     * Cancels the animation; called when the view is detached from the window.
     */
    public void stopAnimation() {
        cancelAnimation();
    }

    /**
     * Adding the same callback twice has no effect.
     */
    public void addRotationCallback(IRotationCallback callback) {
        if (!mRotationCallbacks.contains(callback)) {
            mRotationCallbacks.add(callback);
        }
    }

    /**
     * Tints every shape of the animation with the given colour.
     */
    protected void setLightColor(int color) {
        mLightColor = color;
        // The "**" key path matches every layer; SRC_ATOP keeps each shape's alpha and replaces
        // its colour.
        addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)));
    }

    @VisibleForTesting
    public int getLightColor() {
        return mLightColor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read before registering, so the first onDisplayChanged compares against the rotation at
        // attach.
        mRotation = getDisplay().getRotation();
        // Display callbacks arrive on the main thread, the same thread as the view.
        mDisplayManager.registerDisplayListener(mDisplayListener,
                new Handler(Looper.getMainLooper()));
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the animation stops, so no rotation callback reaches a view being
        // torn down.
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
