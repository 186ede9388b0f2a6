/*
 * Serializable frequency-cap rule: a max count per period of unit, restricted to the listed tags.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.Serializable

@Serializable
internal data class TagsFrequencyCapRule(
    override val max: Int,
    override val unit: TimeUnit,
    val period: Int,
    val tags: List<String>
) : BaseFrequencyCapRule()
