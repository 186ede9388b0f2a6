package com.moengage.condition.evaluator.internal.model;

import com.moengage.core.Properties$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum SupportedOperator {
    EQUAL_TO,

    LESS_THAN,

    GREATER_THAN,

    BETWEEN,

    IN,

    EXISTS,

    CONTAINS,

    CONTAINS_IN_THE_FOLLOWING,

    STARTS_WITH,

    STARTS_WITH_IN_THE_FOLLOWING,

    ENDS_WITH,

    ENDS_WITH_IN_THE_FOLLOWING,

    IN_THE_LAST,

    IN_THE_NEXT,

    AFTER,

    BEFORE,

    ON,

    TODAY,

    EMPTY;

    public static final SupportedOperator$Companion Companion = new SupportedOperator$Companion();
    /**
     * The serializer is created lazily and cached; concurrent first calls may initialise more than
     * once, but all callers see one value.
     */
    public static final Lazy $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Properties$$ExternalSyntheticLambda0(27));

    private SupportedOperator() {

    }
}
