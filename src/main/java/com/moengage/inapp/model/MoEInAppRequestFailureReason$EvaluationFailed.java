/*
 * Stateless MoERequestFailureReason for a failed evaluation, where all instances compare equal and
 * share one hash code.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$EvaluationFailed implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$EvaluationFailed INSTANCE = new MoEInAppRequestFailureReason$EvaluationFailed();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoEInAppRequestFailureReason$EvaluationFailed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash code, the same for every instance, keeps hashing consistent with equals,
        // which accepts any instance of this type.
        return -2115871430;
    }

    @Override
    public final String toString() {
        return "EvaluationFailed";
    }
}
