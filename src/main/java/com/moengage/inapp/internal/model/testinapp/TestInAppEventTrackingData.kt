package com.moengage.inapp.internal.model.testinapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An event of a test in-app session and the state it happened in.
 */
@Serializable
internal data class TestInAppEventTrackingData(
    @SerialName("event_name") val eventName: String,
    @SerialName("state") val state: CurrentState
)
