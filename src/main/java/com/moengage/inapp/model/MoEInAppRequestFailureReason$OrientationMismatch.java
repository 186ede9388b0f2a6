/*
 * Failure reason for an orientation mismatch, modeled as a stateless class with one shared
 * INSTANCE implementing MoERequestFailureReason.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$OrientationMismatch implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$OrientationMismatch INSTANCE = new MoEInAppRequestFailureReason$OrientationMismatch();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoEInAppRequestFailureReason$OrientationMismatch)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Since equals accepts every instance of this class, all of them must hash alike, which a
        // fixed value guarantees.
        return -1782982275;
    }

    @Override
    public final String toString() {
        return "OrientationMismatch";
    }
}
