package com.moengage.inapp.internal.model.actions

import kotlinx.serialization.json.JsonObject

/**
 * Tracks an event named [name] with [attributes] ([trackType] EVENT), or sets the user attribute
 * [name] ([trackType] USER_ATTRIBUTE).
 */
internal class TrackAction(
    payload: JsonObject,
    val trackType: String,
    val name: String,
    val attributes: JsonObject
) : Action("track_data", payload)
