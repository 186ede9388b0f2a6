/*
 * Holds a failed network response: an int error code, a message and response headers that map each
 * name to its list of values. ResponseFailure$$serializer builds instances with the mask
 * constructor, while direct callers use the three-argument one.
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
public class ResponseFailure extends NetworkResponse {
    public static final ResponseFailure$Companion Companion = new ResponseFailure$Companion();
    public static final Lazy[] $childSerializers;
    public final int errorCode;
    public final String errorMessage;
    public final Map<String, List<String>> responseHeaders;

    static {
        Lazy lazy;
        // PUBLICATION mode lets concurrent first reads each compute the header serializer but
        // publishes only one result. Slots 0 and 1 stay null because the int and string elements
        // need no lazy holder.
        lazy = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new TestInAppHelper$$ExternalSyntheticLambda3(12));
        $childSerializers = new Lazy[]{null, null, lazy};
    }

    // Used by the generated serializer; seenFields has one bit per decoded field and all three are required.
    public ResponseFailure(int seenFields, int errorCode, String errorMessage, Map<String, List<String>> responseHeaders) {
        // Bits 1, 2 and 4 must all be set. For example, a mask of 5 (message absent) gives 5 & 7 =
        // 5, so the exception call is made with expected 7.
        if (7 != (seenFields & 7)) {
            EnumsKt.throwMissingFieldException(seenFields, 7, ResponseFailure$$serializer.INSTANCE.getDescriptor());
        }
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.responseHeaders = responseHeaders;
    }

    public ResponseFailure(int errorCode, String errorMessage, Map<String, List<String>> responseHeaders) {
        // Dereferences both arguments, so a null message or header map fails here with
        // NullPointerException.
        errorMessage.getClass();
        responseHeaders.getClass();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.responseHeaders = responseHeaders;
    }
}
