/*
 * Carries one user state with its parameters to user state observers; the caller chooses whether
 * handling is asynchronous.
 */
package com.moengage.core.internal.notifier.userstate;

import androidx.annotation.NonNull;

import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.notifier.BaseData;

/**
 * @hide
 */
public final class UserStateData extends BaseData {

    public final UserState state;

    public UserStateData(@NonNull UserState state, boolean shouldHandleAsync, @NonNull DataMapImpl params) {
        super(shouldHandleAsync, params);
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the same state, flag and data fields as the other state data classes.
        return "UserStateData(" + "state=" + state + ", shouldHandleAsync=" + shouldHandleAsync + ", data=" + data + ')';
    }
}
