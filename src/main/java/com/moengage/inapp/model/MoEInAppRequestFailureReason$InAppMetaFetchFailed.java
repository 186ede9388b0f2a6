/*
 * Stateless failure reason for a failed in-app meta fetch; equality depends only on the type, and
 * toString gives its short name.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$InAppMetaFetchFailed implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$InAppMetaFetchFailed INSTANCE = new MoEInAppRequestFailureReason$InAppMetaFetchFailed();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoEInAppRequestFailureReason$InAppMetaFetchFailed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -911713257;
    }

    @Override
    public final String toString() {
        // Returns the bare reason name with no field values, since the type has none.
        return "InAppMetaFetchFailed";
    }
}
