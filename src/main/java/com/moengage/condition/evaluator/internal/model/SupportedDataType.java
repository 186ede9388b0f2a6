package com.moengage.condition.evaluator.internal.model;

import com.moengage.core.Properties$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum SupportedDataType {

    STRING,

    DOUBLE,

    BOOL,

    DATE,

    ARRAY_STRING,

    ARRAY_DOUBLE;


    public static final SupportedDataType$Companion Companion = new SupportedDataType$Companion();
    /**
     * The serializer is created lazily and cached; concurrent first calls may initialise more than
     * once, but all callers see one value.
     */
    public static final Lazy $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Properties$$ExternalSyntheticLambda0(26));

    private SupportedDataType() {

    }
}
