/*
 * Failure reason meaning a campaign was not found, exposed as one shared instance of
 * MoERequestFailureReason.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.MoERequestFailureReason;

public final class MoEInAppRequestFailureReason$CampaignNotFound implements MoERequestFailureReason {
    public static final MoEInAppRequestFailureReason$CampaignNotFound INSTANCE = new MoEInAppRequestFailureReason$CampaignNotFound();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoEInAppRequestFailureReason$CampaignNotFound)) {
            return false;
        }
        // Reached only for another instance of this class, which compares equal because the type
        // carries no state.
        return true;
    }

    @Override
    public final int hashCode() {
        return 1492471872;
    }

    @Override
    public final String toString() {
        return "CampaignNotFound";
    }
}
