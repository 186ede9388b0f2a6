/*
 * Holds a frequency cap rule of max occurrences per period of a TimeUnit, with value-based equals,
 * hashCode and toString. It is serializable through TriggerFrequencyCapRule$$serializer, which the
 * Companion returns. That serializer collects decoded fields into a bitmask and calls the
 * four-argument constructor, which throws when any field is absent. The static $childSerializers
 * array is read by the serializer, so the enum serializer for unit is created lazily once and
 * reused.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import com.moengage.inapp.internal.model.meta.Rules$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public final class TriggerFrequencyCapRule extends BaseFrequencyCapRule {
    public final int max;
    public final TimeUnit unit;
    public final int period;

    public static final TriggerFrequencyCapRule$Companion Companion = new TriggerFrequencyCapRule$Companion();
    public static final Lazy[] $childSerializers;

    static {
        // Only the enum field needs its own lazily created serializer.
        Rules$$ExternalSyntheticLambda0 lambda = new Rules$$ExternalSyntheticLambda0(10);
        // Only slot 1 is filled. PUBLICATION mode lets several threads compute the value
        // concurrently on first access, but only one result is published.
        $childSerializers = new Lazy[]{null, ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda), null};
    }

    // Used by the generated serializer; seenFields is the bitmask of decoded fields, all three are required.
    public TriggerFrequencyCapRule(int seenFields, int max, TimeUnit unit, int period) {
        super();
        // For example, mask 5 (max and period present, no unit) gives 5 & 7 = 5, which is not 7,
        // so a missing-field exception naming the absent element is thrown.
        if (7 != (seenFields & 7)) {
            EnumsKt.throwMissingFieldException(seenFields, 7, TriggerFrequencyCapRule$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.max = max;
        this.unit = unit;
        this.period = period;
    }

    @Override
    public final int getMax() {
        return max;
    }

    @Override
    public final TimeUnit getUnit() {
        return unit;
    }

    @Override
    public final String toString() {
        return "TriggerFrequencyCapRule(max=" + max + ", unit=" + unit + ", period=" + period + ')';
    }

    @Override
    public final int hashCode() {
        int i = Integer.hashCode(max) * 31;
        // Combines the fields as (max * 31 + unit hash) * 31 + period, using the same fields that
        // equals compares.
        int i2 = (unit.hashCode() + i) * 31;
        return Integer.hashCode(period) + i2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TriggerFrequencyCapRule)) return false;
        TriggerFrequencyCapRule triggerFrequencyCapRule = (TriggerFrequencyCapRule) other;
        if (max != triggerFrequencyCapRule.max) return false;
        // Enum constants are singletons, so a reference comparison is enough here.
        if (unit != triggerFrequencyCapRule.unit) return false;
        return period == triggerFrequencyCapRule.period;
    }
}
