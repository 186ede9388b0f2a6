package com.moengage.inapp.internal.model.testinapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The screen and the in-app contexts at the time a test in-app event happened.
 */
@Serializable
internal data class CurrentState(
    @SerialName("screen_name") val screenName: String,
    @SerialName("contexts") val inAppContext: Set<String>
)
