/*
 * Stateless MoERequestFailureReason for a failed render, exposed as one shared INSTANCE whose
 * equality depends only on type.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$RenderFailed implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$RenderFailed INSTANCE = new MoEInAppRequestFailureReason$RenderFailed();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any instance of this class is equal, while null and other types fall through to false.
        if (obj instanceof MoEInAppRequestFailureReason$RenderFailed) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -73702252;
    }

    @Override
    public final String toString() {
        return "RenderFailed";
    }
}
