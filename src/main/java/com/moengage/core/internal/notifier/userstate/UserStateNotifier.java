/*
 * Passes user state changes to observers by casting each observer and data pair to the user-state
 * types. Like the tracking-state notifier, it defines no cache or replay override.
 */
package com.moengage.core.internal.notifier.userstate;

import androidx.annotation.NonNull;
import androidx.work.WorkRequest$Builder;

import com.google.common.base.Joiner;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.notifier.BaseData;
import com.moengage.core.internal.notifier.BaseObserver;

/**
 * @hide
 */
public final class UserStateNotifier extends WorkRequest$Builder {

    public static final Joiner userStateNotifiers = new Joiner();

    public final SdkInstance sdkInstance;

    public UserStateNotifier(@NonNull SdkInstance sdkInstance) {
        super(sdkInstance, "Core_UserStateNotifier");
        this.sdkInstance = sdkInstance;
    }

    @Override
    public void notifyStateChange(@NonNull BaseObserver baseObserver, @NonNull BaseData baseData) {
        // These casts throw ClassCastException for an observer or data object of another notifier
        // type.
        UserStateObserver observer = (UserStateObserver) baseObserver;
        UserStateData data = (UserStateData) baseData;
        observer.onStateChange(data);
    }
}
