/*
 * MoERequestFailureReason singleton for an invalid context, with type-based equals, a constant
 * hash code and a name-only toString.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$InvalidContext implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$InvalidContext INSTANCE = new MoEInAppRequestFailureReason$InvalidContext();

    @Override
    public final boolean equals(Object obj) {
        // The identity check returns early for the common INSTANCE comparison, and the instanceof
        // test below covers other instances.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoEInAppRequestFailureReason$InvalidContext)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -295342439;
    }

    @Override
    public final String toString() {
        return "InvalidContext";
    }
}
