/*
 * Maps short serialized keys to optional frequency cap rules, four of them trigger rules and two
 * of them tag rules, for kotlinx.serialization.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a missing key decodes to no rule.
 */
@Serializable
internal data class FrequencyCapSettings(
    @SerialName("a_c")
    val allCampaigns: TriggerFrequencyCapRule? = null,
    @SerialName("s_s")
    val sessionStart: TriggerFrequencyCapRule? = null,
    @SerialName("s_l")
    val screenLoad: TriggerFrequencyCapRule? = null,
    @SerialName("c_e")
    val customEvent: TriggerFrequencyCapRule? = null,
    @SerialName("all_t")
    val allTags: TagsFrequencyCapRule? = null,
    @SerialName("any_t")
    val anyTags: TagsFrequencyCapRule? = null
)
