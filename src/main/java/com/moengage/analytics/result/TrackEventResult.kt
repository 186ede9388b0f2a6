package com.moengage.analytics.result

import com.moengage.core.internal.model.Event

/**
 * @param eventName Name of the event that is being tracked.
 * @param droppedPropertyKeys List of property keys that are removed/dropped.
 * This is due to one of the constraints defined by SDK.
 * @param acceptedProperties Valid properties for the event name.
 */
data class TrackEventResult(
    @JvmField val eventName: String,
    @JvmField val droppedPropertyKeys: List<*>,
    @JvmField val acceptedProperties: Map<*, *>,
) {

    constructor(event: Event) : this(event.eventName, event.droppedKeys, event.acceptedProperties)

    /**
     * Hashes the same three fields the generated equals compares, so equal results always hash
     * alike; the field order here differs from declaration order, which is harmless.
     */
    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + acceptedProperties.hashCode()
        result = 31 * result + droppedPropertyKeys.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackEventResult(eventName=$eventName, acceptedProperties=$acceptedProperties," +
            " droppedPropertyKeys=$droppedPropertyKeys)"
    }
}
