/*
 * Stateless failure reason exposed as the singleton INSTANCE. Equality checks only the class and
 * hashCode is constant, so any two instances count as the same value.
 */
package com.moengage.core.model;

public final class MoERequestFailureReason$FeatureDisabled implements com.moengage.core.model.MoERequestFailureReason {

    public static final MoERequestFailureReason$FeatureDisabled INSTANCE = new MoERequestFailureReason$FeatureDisabled();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.moengage.core.model.MoERequestFailureReason$FeatureDisabled)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1886716272;
    }

    @Override
    public final String toString() {
        return "FeatureDisabled";
    }
}
