/*
 * Immutable record of six int counters, keyed in serialized form as a_c, s_s, s_l, c_e, all_t and
 * any_t. Three constructors feed it: the serializer's mask constructor, a plain one that takes all
 * six values, and a default-mask one that zeroes chosen arguments before delegating to the plain
 * one. equals, hashCode and toString all cover the same six fields.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.Serializable;

@Serializable
public final class FrequencyData {

    public final int allCampaigns;

    public final int sessionStart;

    public final int screenLoad;

    public final int customEvent;

    public final int allTags;

    public final int anyTags;

    // seenFields is the bit mask of the fields present in the decoded input; missing ones default to 0.
    public FrequencyData(int seenFields, int allCampaigns, int sessionStart, int screenLoad, int customEvent,
            int allTags, int anyTags, int marker) {
        // A clear bit means the element was absent from the input, so the counter is 0 regardless
        // of the argument; for example seenFields 0x3 keeps allCampaigns and sessionStart and
        // zeroes the other four.
        if ((seenFields & 1) == 0) {
            this.allCampaigns = 0;
        } else {
            this.allCampaigns = allCampaigns;
        }
        if ((seenFields & 2) == 0) {
            this.sessionStart = 0;
        } else {
            this.sessionStart = sessionStart;
        }
        if ((seenFields & 4) == 0) {
            this.screenLoad = 0;
        } else {
            this.screenLoad = screenLoad;
        }
        if ((seenFields & 8) == 0) {
            this.customEvent = 0;
        } else {
            this.customEvent = customEvent;
        }
        if ((seenFields & 0x10) == 0) {
            this.allTags = 0;
        } else {
            this.allTags = allTags;
        }
        if ((seenFields & 0x20) == 0) {
            this.anyTags = 0;
            // The return keeps the final assignment below from overwriting that 0.
            return;
        }
        this.anyTags = anyTags;
    }

    @Override
    public final boolean equals(Object it) {
        
        if (this == it) return true;
        
        if (!(it instanceof FrequencyData)) return false;
        FrequencyData data = (FrequencyData) it;
        if (allCampaigns != data.allCampaigns) return false;
        
        if (sessionStart != data.sessionStart) return false;
        
        if (screenLoad != data.screenLoad) return false;
        
        if (customEvent != data.customEvent) return false;
        
        if (allTags != data.allTags) return false;
        
        if (anyTags != data.anyTags) return false;
        
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so with all counters 0 the hash is 0, and
        // allCampaigns 1 alone gives 31^5 = 28629151; larger values overflow and wrap.
        int result = Integer.hashCode(allCampaigns) * 31 + sessionStart;
        result = result * 31 + screenLoad;
        result = result * 31 + customEvent;
        result = result * 31 + allTags;
        
        return result * 31 + anyTags;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FrequencyData(allCampaigns=");
        builder.append(allCampaigns).append(", ");
        builder.append("sessionStart=");
        builder.append(sessionStart).append(", ");
        builder.append("screenLoad=");
        builder.append(screenLoad).append(", ");
        builder.append("customEvent=");
        builder.append(customEvent).append(", ");
        builder.append("allTags=");
        builder.append(allTags).append(", ");
        builder.append("anyTags=");
        builder.append(anyTags).append(')');
        return builder.toString();
    }

    /**
     * Direct constructor with no defaulting; every argument is stored as given, including
     * negatives.
     */
    public FrequencyData(int allCampaigns, int sessionStart, int screenLoad, int customEvent, int allTags, int anyTags) {
        this.allCampaigns = allCampaigns;
        this.sessionStart = sessionStart;
        this.screenLoad = screenLoad;
        this.customEvent = customEvent;
        this.allTags = allTags;
        this.anyTags = anyTags;
    }

    // Each bit set in defaultsMask replaces the matching argument with 0.
    public FrequencyData(int allCampaigns, int sessionStart, int screenLoad, int customEvent, int allTags, int anyTags,
            int defaultsMask) {
        // Example: defaultsMask 0x21 sets the bits for allCampaigns (0x1) and anyTags (0x20), so
        // both become 0 and the other four pass through unchanged.
        this((defaultsMask & 1) != 0 ? 0 : allCampaigns, (defaultsMask & 2) != 0 ? 0 : sessionStart,
                (defaultsMask & 4) != 0 ? 0 : screenLoad, (defaultsMask & 8) != 0 ? 0 : customEvent,
                (defaultsMask & 0x10) != 0 ? 0 : allTags, (defaultsMask & 0x20) != 0 ? 0 : anyTags);
    }

    /**
     * Static companion that exposes the serializer.
     */
    public static final FrequencyData$Companion Companion = new FrequencyData$Companion();
}
