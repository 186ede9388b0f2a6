/*
 * Holds campaign statistics as an insertion-ordered map of reasons, and hands its serialized form
 * to CampaignStatsSerializer through the @Serializable annotation and the Companion's
 * serializer(). Equality, hashing and the string form all come from that map alone.
 */
package com.moengage.inapp.internal.model.stats;

import com.moengage.inapp.internal.serializers.CampaignStatsSerializer;

import java.util.LinkedHashMap;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = CampaignStatsSerializer.class)
public final class CampaignStats {

    public static final Companion Companion = new Companion();
    public final LinkedHashMap reasons;

    public CampaignStats(LinkedHashMap reasons) {
        this.reasons = reasons;
    }

    @Override
    public final boolean equals(Object o) {
        // Two stats are equal when their reason maps hold equal entries. Entry order does not
        // count, since LinkedHashMap equality follows the Map.equals contract.
        if (this != o) {
            return (o instanceof CampaignStats) && reasons.equals(((CampaignStats) o).reasons);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return reasons.hashCode();
    }

    @Override
    public final String toString() {
        return "CampaignStats(reasons=" + reasons + ')';
    }

    public static final class Companion {

        public Companion() {
        }

        public final KSerializer serializer() {
            return CampaignStatsSerializer.INSTANCE;
        }
    }
}
