/*
 * A serializable frequency-cap rule carrying a maximum count, a time unit and a period, compared
 * by value so rules with the same three fields are equal and hash alike.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.Serializable

@Serializable
internal class TriggerFrequencyCapRule(
    override val max: Int,
    override val unit: TimeUnit,
    public val period: Int
) : BaseFrequencyCapRule() {
    override fun toString(): String {
        return "TriggerFrequencyCapRule(max=$max, unit=$unit, period=$period)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TriggerFrequencyCapRule) return false
        if (max != other.max) return false
        if (unit != other.unit) return false
        if (period != other.period) return false
        return true
    }

    /**
     * Folds the same three fields equals checks, so equal rules always share a hash; for max=2,
     * period=3 the result is (62 + unit hash) * 31 + 3.
     */
    override fun hashCode(): Int {
        var result = max
        result = 31 * result + unit.hashCode()
        result = 31 * result + period
        return result
    }
}
