/*
 * Delivers SDK tracking state changes to observers by casting each observer and data pair to the
 * tracking-state types. Unlike the app and activity notifiers, it defines no cache, replay or
 * stopCaching override.
 */
package com.moengage.core.internal.notifier.sdkstate;

import androidx.annotation.NonNull;
import androidx.work.WorkRequest$Builder;

import com.google.common.base.Joiner;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.notifier.BaseData;
import com.moengage.core.internal.notifier.BaseObserver;

/**
 * @hide
 */
public final class SdkTrackingStateNotifier extends WorkRequest$Builder {

    public static final Joiner sdkTrackingStateNotifier = new Joiner();

    public final SdkInstance sdkInstance;

    public SdkTrackingStateNotifier(@NonNull SdkInstance sdkInstance) {
        super(sdkInstance, "Core_SdkTrackingStateNotifier");
        this.sdkInstance = sdkInstance;
    }

    @Override
    public void notifyStateChange(@NonNull BaseObserver baseObserver,
                                  @NonNull BaseData baseData) {
        // Both casts throw ClassCastException if another notifier's observer or data type is
        // passed in, so callers must pair them correctly.
        SdkTrackingStateObserver observer = (SdkTrackingStateObserver) baseObserver;
        SdkTrackingStateData data = (SdkTrackingStateData) baseData;
        observer.onStateChange(data);
    }
}
