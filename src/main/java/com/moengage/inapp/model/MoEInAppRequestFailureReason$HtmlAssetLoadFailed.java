/*
 * MoERequestFailureReason value for a failed HTML asset load, held as a single shared INSTANCE
 * with type-based equality.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$HtmlAssetLoadFailed implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$HtmlAssetLoadFailed INSTANCE = new MoEInAppRequestFailureReason$HtmlAssetLoadFailed();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null fails this instanceof test, so equals(null) returns false as the equals contract
        // requires.
        if (!(obj instanceof MoEInAppRequestFailureReason$HtmlAssetLoadFailed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -319938969;
    }

    @Override
    public final String toString() {
        return "HtmlAssetLoadFailed";
    }
}
