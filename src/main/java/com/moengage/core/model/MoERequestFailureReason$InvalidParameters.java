/*
 * Stateless failure reason shared through INSTANCE. Every object of this class equals every other
 * one, and all report the same constant hash code and the name below.
 */
package com.moengage.core.model;

public final class MoERequestFailureReason$InvalidParameters implements com.moengage.core.model.MoERequestFailureReason {

    public static final MoERequestFailureReason$InvalidParameters INSTANCE = new MoERequestFailureReason$InvalidParameters();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.moengage.core.model.MoERequestFailureReason$InvalidParameters)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1819985217;
    }

    @Override
    public final String toString() {
        return "InvalidParameters";
    }
}
