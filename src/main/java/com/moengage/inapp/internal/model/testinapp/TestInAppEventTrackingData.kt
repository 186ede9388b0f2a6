package com.moengage.inapp.internal.model.testinapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * An event of a test in-app session, its attributes (a delivery failure's reason and the campaigns
 * that won) and the state it happened in.
 */
@Serializable
internal data class TestInAppEventTrackingData(
    @SerialName("event_name") val eventName: String,
    @SerialName("attributes") val attributes: JsonObject = JsonObject(emptyMap()),
    @SerialName("state") val state: CurrentState
) {
    constructor(eventName: String, state: CurrentState) : this(eventName, JsonObject(emptyMap()), state)
}
