/*
 * Stateless failure reason reached through INSTANCE. Any object of this class equals any other and
 * shares the one fixed hash code below, which keeps equals and hashCode consistent.
 */
package com.moengage.core.model;

public final class MoERequestFailureReason$DuplicateFunctionCall implements com.moengage.core.model.MoERequestFailureReason {

    public static final MoERequestFailureReason$DuplicateFunctionCall INSTANCE = new MoERequestFailureReason$DuplicateFunctionCall();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.moengage.core.model.MoERequestFailureReason$DuplicateFunctionCall)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1497211775;
    }

    @Override
    public final String toString() {
        return "DuplicateFunctionCall";
    }
}
