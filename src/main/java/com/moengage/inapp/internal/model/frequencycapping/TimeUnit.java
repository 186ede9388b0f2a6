package com.moengage.inapp.internal.model.frequencycapping;

import com.moengage.inapp.internal.model.meta.Rules$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum TimeUnit {
    DAY,
    HOUR,
    SESSION;

    public static final TimeUnit$Companion Companion = new TimeUnit$Companion();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // The enum serializer is created lazily on first use.
        Rules$$ExternalSyntheticLambda0 lambda = new Rules$$ExternalSyntheticLambda0(9);
        // PUBLICATION lets concurrent first callers each run the initializer, but only one result
        // is kept and every caller sees that same instance.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    TimeUnit() {
    }
}
