package com.moengage.inapp.internal.model.meta

import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapping

/**
 * How a campaign is delivered: its priority among eligible campaigns, its frequency cap and
 * whether it stays on screen across activities.
 */
internal data class DeliveryControl(
    val priority: Long,
    val frequencyCapping: FrequencyCapping,
    val persistent: Boolean
)
