/*
 * Carries one SDK tracking state with its parameters to observers; unlike app state data, the
 * caller decides whether observers are notified asynchronously.
 */
package com.moengage.core.internal.notifier.sdkstate;

import androidx.annotation.NonNull;

import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.notifier.BaseData;

/**
 * @hide
 */
public final class SdkTrackingStateData extends BaseData {

    public final SdkTrackingState state;

    public SdkTrackingStateData(@NonNull SdkTrackingState state,
                                boolean shouldHandleAsync,
                                @NonNull DataMapImpl params) {
        // Both the flag and params are stored by the base class and read back as shouldHandleAsync
        // and data.
        super(shouldHandleAsync, params);
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return "SdkTrackingStateData(" + "state=" + state + ", shouldHandleAsync=" + shouldHandleAsync
                + ", data=" + data + ')';
    }
}
