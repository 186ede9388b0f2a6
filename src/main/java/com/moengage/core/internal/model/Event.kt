package com.moengage.core.internal.model

import com.moengage.analytics.internal.events.getDataPointJson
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
    /**
     * An event tracked now; its data point is built from [attributes].
     */
    public constructor(name: String, attributes: JsonObject) :
        this(System.currentTimeMillis(), name, getDataPointJson(name, attributes).toString(), attributes)

    public val eventName: String
        get() = name

    /**
     * The properties the event kept and the keys it dropped, as its result reports them.
     */
    public var acceptedProperties: Map<String, Any?> = emptyMap()

    public var droppedKeys: List<String> = emptyList()

    override fun toString(): String {
        return "Event(time=$time, name='$name', dataPoint='$dataPoint', attributes=$attributes)"
    }
}
