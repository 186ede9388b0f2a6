/*
 * Stateless failure reason used through the shared INSTANCE. Any two objects of this class are
 * equal and hash alike, so comparisons do not depend on identity.
 */
package com.moengage.core.model;

public final class MoERequestFailureReason$AuthenticationFailed implements com.moengage.core.model.MoERequestFailureReason {

    public static final MoERequestFailureReason$AuthenticationFailed INSTANCE = new MoERequestFailureReason$AuthenticationFailed();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Instances made through the implicit public constructor still equal INSTANCE.
        if (!(other instanceof com.moengage.core.model.MoERequestFailureReason$AuthenticationFailed)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1035887465;
    }

    @Override
    public final String toString() {
        return "AuthenticationFailed";
    }
}
