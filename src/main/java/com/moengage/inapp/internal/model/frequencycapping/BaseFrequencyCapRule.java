package com.moengage.inapp.internal.model.frequencycapping;

import com.moengage.inapp.internal.model.meta.Rules$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class BaseFrequencyCapRule {

    public static final Lazy $cachedSerializer$delegate;

    static {
        Rules$$ExternalSyntheticLambda0 serializerFactory = new Rules$$ExternalSyntheticLambda0(5);
        // The serializer is built lazily. With PUBLICATION, concurrent first calls may each run
        // the factory, but all of them get the first stored value.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory);
    }

    public abstract int getMax();

    public abstract TimeUnit getUnit();

    public static final BaseFrequencyCapRule$Companion Companion = new BaseFrequencyCapRule$Companion();
}
