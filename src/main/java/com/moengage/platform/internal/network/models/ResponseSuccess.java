/*
 * Holds a successful network response: the body as a string and the response headers, with each
 * name mapped to its list of values. Deserialized objects come through the mask constructor, and
 * all others through the two-argument one.
 */
package com.moengage.platform.internal.network.models;

import com.moengage.inapp.internal.testinapp.TestInAppHelper$$ExternalSyntheticLambda3;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public final class ResponseSuccess extends NetworkResponse {
    public static final ResponseSuccess$Companion Companion = new ResponseSuccess$Companion();
    public static final Lazy[] $childSerializers;
    public final String data;
    public final Map<String, List<String>> responseHeaders;

    static {
        Lazy lazy;
        // The lazy holder is built once per class load in PUBLICATION mode. Slot 0 is null because
        // data uses the plain string serializer.
        lazy = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new TestInAppHelper$$ExternalSyntheticLambda3(13));
        $childSerializers = new Lazy[]{null, lazy};
    }

    // Used by the generated serializer; seenFields has one bit per decoded field and both are required.
    public ResponseSuccess(int seenFields, String data, Map<String, List<String>> responseHeaders) {
        // Both bit 1 (data) and bit 2 (headers) must be set. For example, a mask of 1 gives 1 & 3
        // = 1, which fails against 3.
        if (3 != (seenFields & 3)) {
            EnumsKt.throwMissingFieldException(seenFields, 3, ResponseSuccess$$serializer.INSTANCE.getDescriptor());
        }
        this.data = data;
        this.responseHeaders = responseHeaders;
    }

    public ResponseSuccess(String data, Map<String, List<String>> responseHeaders) {
        this.data = data;
        this.responseHeaders = responseHeaders;
    }
}
