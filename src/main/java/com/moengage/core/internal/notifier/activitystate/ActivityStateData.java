package com.moengage.core.internal.notifier.activitystate;

import androidx.annotation.NonNull;

import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.notifier.BaseData;

/**
 * This class holds the current state of the Activity. It can be one of {@link ActivityState} and
 * the data information.
 *
 * @see BaseData
 */
public final class ActivityStateData extends BaseData {

    /** Current state of the Activity */
    public final ActivityState state;

    /**
     * Construct the state.
     *
     * @param state            activity state
     * @param shouldHandleAsync whether observers are notified asynchronously.
     * @param params           additional information related to the state.
     */
    public ActivityStateData(@NonNull ActivityState state, boolean shouldHandleAsync,
                             @NonNull DataMapImpl params) {
        // The caller chooses, for each activity state change, whether observers are notified
        // synchronously or asynchronously.
        super(shouldHandleAsync, params);
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return "ActivityStateData(" + "state=" + state + ", shouldHandleAsync=" + shouldHandleAsync + ", data="
                + data + ")";
    }
}
