package com.moengage.inapp.internal.model

import kotlinx.serialization.json.JsonObject

/**
 * The event that triggered a campaign: its name, attributes and when it was tracked (ISO-8601).
 */
internal class TriggerRequestMeta(val eventName: String, val attributes: JsonObject, val timeStamp: String)
