/*
 * Stateless failure reason exposed as INSTANCE. equals tests only the runtime class, and hashCode
 * never varies, so every instance behaves as one value.
 */
package com.moengage.core.model;

public final class MoERequestFailureReason$NetworkError implements com.moengage.core.model.MoERequestFailureReason {

    public static final MoERequestFailureReason$NetworkError INSTANCE = new MoERequestFailureReason$NetworkError();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.moengage.core.model.MoERequestFailureReason$NetworkError)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 366250556;
    }

    @Override
    public final String toString() {
        return "NetworkError";
    }
}
