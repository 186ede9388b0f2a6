/*
 * Stateless failure reason exposed as INSTANCE. equals accepts any object of this exact class and
 * hashCode returns one constant, so separately constructed instances still match in sets and maps.
 */
package com.moengage.core.model;

public final class MoERequestFailureReason$InvalidInitialisationConfiguration implements com.moengage.core.model.MoERequestFailureReason {

    public static final MoERequestFailureReason$InvalidInitialisationConfiguration INSTANCE = new MoERequestFailureReason$InvalidInitialisationConfiguration();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.moengage.core.model.MoERequestFailureReason$InvalidInitialisationConfiguration)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1019490234;
    }

    @Override
    public final String toString() {
        return "InvalidInitialisationConfiguration";
    }
}
