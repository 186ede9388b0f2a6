package com.moengage.platform.internal.network.models;

import com.moengage.inapp.internal.testinapp.TestInAppHelper$$ExternalSyntheticLambda3;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

/**
 * Shared base type for the success and failure results. Its serializer is built only when first
 * requested.
 */
@Serializable
public abstract class NetworkResponse {
    public static final NetworkResponse$Companion Companion = new NetworkResponse$Companion();
    public static final Lazy $cachedSerializer$delegate;

    static {
        Lazy lazy;
        // With PUBLICATION, threads racing on first use may each run the initializer, but all of
        // them get the first value stored.
        lazy = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new TestInAppHelper$$ExternalSyntheticLambda3(11));
        $cachedSerializer$delegate = lazy;
    }
}
