package com.moengage.core.model.data;

import com.moengage.core.task.MoETaskController$$ExternalSyntheticLambda1;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum UserAttributeLevel {
    PROJECT,
    PORTFOLIO;

    public static final UserAttributeLevel$Companion Companion = new UserAttributeLevel$Companion();

    // Lazily created serializer for this enum
    public static final Lazy $cachedSerializer$delegate;

    static {
        MoETaskController$$ExternalSyntheticLambda1 lambda = new MoETaskController$$ExternalSyntheticLambda1(21);
        // Serializer is built on first use; PUBLICATION lets racing threads each build one, and
        // all then use the first stored.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }
}
