/*
 * Immutable frequency-capping settings: a count, a delay and three ignore flags. Instances come
 * from FrequencyCapping$$serializer, which passes a mask of the elements it saw; the constructor
 * enforces the required fields and fills in the optional ones. equals, hashCode and toString all
 * cover the same five fields.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public final class FrequencyCapping {

    public final boolean ignoreGlobalDelay;

    public final long maxCount;

    public final long minimumDelay;

    public final boolean ignoreGlobalFrequencyCapping;

    public final boolean ignoreFrequencyCappingCount;

    // seenFields is the bit mask of the fields present in the decoded input; the first three are required.
    public FrequencyCapping(int seenFields, boolean ignoreGlobalDelay, long maxCount, long minimumDelay,
            boolean ignoreGlobalFrequencyCapping, boolean ignoreFrequencyCappingCount) {
        // Mask 7 covers bits 0x1, 0x2 and 0x4, the required ignore_global_delay, count and delay;
        // for example seenFields 0x1D lacks 0x2 and fails here.
        if (7 != (seenFields & 7)) {
            EnumsKt.throwMissingFieldException(seenFields, 7, FrequencyCapping$$serializer.INSTANCE.getDescriptor());
            // throw null raises a NullPointerException, so construction cannot continue past this
            // branch even if the call above returns.
            throw null;
        }
        this.ignoreGlobalDelay = ignoreGlobalDelay;
        this.maxCount = maxCount;
        this.minimumDelay = minimumDelay;
        // Bit 0x8 absent means ignore_fc was not in the input, so the flag is false whatever
        // argument was passed.
        if ((seenFields & 8) == 0) {
            this.ignoreGlobalFrequencyCapping = false;
        } else {
            this.ignoreGlobalFrequencyCapping = ignoreGlobalFrequencyCapping;
        }
        if ((seenFields & 0x10) == 0) {
            this.ignoreFrequencyCappingCount = false;
            return;
        }
        this.ignoreFrequencyCappingCount = ignoreFrequencyCappingCount;
    }

    @Override
    public final boolean equals(Object it) {
        
        if (this == it) return true;
        
        // instanceof also rejects null, so equals(null) is false.
        if (!(it instanceof FrequencyCapping)) return false;
        FrequencyCapping capping = (FrequencyCapping) it;
        if (ignoreGlobalDelay != capping.ignoreGlobalDelay) return false;
        
        if (maxCount != capping.maxCount) return false;
        
        if (minimumDelay != capping.minimumDelay) return false;
        
        if (ignoreGlobalFrequencyCapping != capping.ignoreGlobalFrequencyCapping) return false;
        
        if (ignoreFrequencyCappingCount != capping.ignoreFrequencyCappingCount) return false;
        
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; Long.hashCode folds the high
        // and low 32 bits together with XOR.
        int ignoreGlobalDelayHash = Boolean.hashCode(ignoreGlobalDelay);
        int maxCountHash = Long.hashCode(maxCount);
        int minimumDelayHash = Long.hashCode(minimumDelay);
        int ignoreGlobalFrequencyCappingHash = Boolean.hashCode(ignoreGlobalFrequencyCapping);
        int ignoreFrequencyCappingCountHash = Boolean.hashCode(ignoreFrequencyCappingCount);
        // Fields are folded in declaration order with multiplier 31, covering the same five fields
        // equals compares; int overflow wraps silently.
        int result = ((ignoreGlobalDelayHash * 31 + maxCountHash) * 31 + minimumDelayHash) * 31
                + ignoreGlobalFrequencyCappingHash;
        
        return result * 31 + ignoreFrequencyCappingCountHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FrequencyCapping(ignoreGlobalDelay=");
        builder.append(ignoreGlobalDelay).append(", ");
        builder.append("maxCount=");
        builder.append(maxCount).append(", ");
        builder.append("minimumDelay=");
        builder.append(minimumDelay).append(", ");
        builder.append("ignoreGlobalFrequencyCapping=");
        builder.append(ignoreGlobalFrequencyCapping).append(", ");
        builder.append("ignoreFrequencyCappingCount=");
        builder.append(ignoreFrequencyCappingCount).append(')');
        return builder.toString();
    }

    /**
     * Static companion through which callers reach the serializer.
     */
    public static final FrequencyCapping$Companion Companion = new FrequencyCapping$Companion();
}
