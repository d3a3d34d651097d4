package com.motorola.motolights.state;

import android.content.Context;

import com.motorola.motolights.models.EdgeLightSettings;
import com.motorola.motolights.models.SensorsStatus;
import com.motorola.motolights.utils.LogUtils;
import com.motorola.motolights.view.EdgeLightsLottieView;

/**
 * Limit the access to all of the states and return the correct animation according to the
 * state being used.
 */

public final class StateMachine {
    private static final String TAG = StateMachine.class.getSimpleName();

    private final Context mContext;
    /**
     * Never null: the constructor sets it to IdleState.
     */
    private IState mCurrentState;

    /**
     * Create a new StateMachine.
     */
    public StateMachine(Context context) {
        LogUtils.i(TAG, "Creating the State Machine");
        mContext = context;
        resetStateMachine();
    }

    /**
     * Returns true only when the state changed. It refuses when the next state equals the current
     * one or when its allow rule fails.
     */
    public boolean moveToState(IState nextState,
            SensorsStatus sensorsStatus, EdgeLightSettings edgeLightSettings) {
        LogUtils.i(TAG, "moveToState - Trying to move to state "
                + nextState.getClass().getSimpleName());

        // The state classes do not override equals, so this compares identity. A proposed state
        // that is the current object itself is refused before its allow check runs.
        if (mCurrentState.equals(nextState)
                || !nextState.isStateAllowed(sensorsStatus, edgeLightSettings)) {
            return false;
        }

        mCurrentState = nextState;
        LogUtils.i(TAG, "moveToState - New state has been set");
        return true;
    }

    /**
     * Reset the state machine to initial state.
     */
    private void resetStateMachine() {
        LogUtils.i(TAG, "Resetting State Machine to the Idle State");
        mCurrentState = new IdleState();
    }

    /**
     * @return new state, or the same state if the event is not relevant.
     */
    public IState processEvent(int event, SensorsStatus sensorsStatus,
            EdgeLightSettings edgeLightSettings, String notificationKey) {
        // Does not change the current state; pass the result to moveToState to apply it.
        return mCurrentState.handleEvent(event, sensorsStatus, edgeLightSettings, notificationKey);
    }

    /**
     * @return view associated to current state.
     */
    public EdgeLightsLottieView getCurrentView() {
        // Null when the current state is idle.
        return mCurrentState.getView(mContext);
    }
}
