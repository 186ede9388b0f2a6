/*
 * Holds per-session user attributes; SerialName sets their serialized keys, so visitType is
 * written as USER_TYPE. Source defaults to null.
 */
package com.moengage.core.internal.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
internal data class InSessionAttributes(
    @SerialName("USER_TYPE") val visitType: VisitType,
    @SerialName("DAY_OF_THE_WEEK") val dayOfTheWeek: String,
    @SerialName("TIME_OF_THE_DAY") val timeOfTheDay: String,
    @SerialName("utm_source") val source: String? = null,
)
