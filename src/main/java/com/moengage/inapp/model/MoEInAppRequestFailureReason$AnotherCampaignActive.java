/*
 * Singleton failure reason reporting that another campaign is active, usable wherever a
 * MoERequestFailureReason is expected.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$AnotherCampaignActive implements MoERequestFailureReason {
    /**
     * The class has an implicit public constructor, so other instances can exist, and equals
     * treats every instance as equal.
     */
    public static final MoEInAppRequestFailureReason$AnotherCampaignActive INSTANCE = new MoEInAppRequestFailureReason$AnotherCampaignActive();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoEInAppRequestFailureReason$AnotherCampaignActive)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1849263080;
    }

    @Override
    public final String toString() {
        return "AnotherCampaignActive";
    }
}
