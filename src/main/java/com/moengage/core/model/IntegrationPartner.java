package com.moengage.core.model;

import com.moengage.core.task.MoETaskController$$ExternalSyntheticLambda1;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

/**
 * Constants are serialized by name, so renaming one breaks data that is already stored.
 */
@Serializable
public enum IntegrationPartner {
    SEGMENT,
    M_PARTICLE;
    
    public static final IntegrationPartner$Companion Companion;
    public static final Lazy $cachedSerializer$delegate;

    static {
        Companion = new IntegrationPartner$Companion();
        // With PUBLICATION mode, several threads may each build the serializer at the same time,
        // but all of them see the first value published.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MoETaskController$$ExternalSyntheticLambda1(20));
    }
}
