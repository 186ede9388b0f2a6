package com.moengage.core.internal.model

import kotlinx.serialization.json.JsonObject

/**
 * A tracked event as the modules that act on it see it: when it was tracked, its name, the data
 * point stored for it and its attributes.
 */
public class Event(
    public val time: Long,
    public val name: String,
    public val dataPoint: String,
    public val attributes: JsonObject
) {
    override fun toString(): String {
        return "Event(time=$time, name='$name', dataPoint='$dataPoint', attributes=$attributes)"
    }
}
