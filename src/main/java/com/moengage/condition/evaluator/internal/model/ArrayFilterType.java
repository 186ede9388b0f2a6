package com.moengage.condition.evaluator.internal.model;

import com.moengage.core.Properties$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum ArrayFilterType {
    ANY_OF,

    ALL_OF;

    public static final ArrayFilterType$Companion Companion = new ArrayFilterType$Companion();
    /**
     * The serializer is created on first use and then cached; with PUBLICATION, concurrent first
     * calls may each run the initializer, but only one result is kept.
     */
    public static final Lazy $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Properties$$ExternalSyntheticLambda0(20));

    private ArrayFilterType() {

    }
}
