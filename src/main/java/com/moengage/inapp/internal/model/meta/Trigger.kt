package com.moengage.inapp.internal.model.meta

import kotlinx.serialization.json.JsonObject

/**
 * The event that triggers a campaign and the condition its attributes must meet; a null
 * [attributes] condition accepts any attributes.
 */
internal data class Trigger(
    val eventName: String,
    val attributes: JsonObject?
)
