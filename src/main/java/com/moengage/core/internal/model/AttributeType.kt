package com.moengage.core.internal.model

/**
 * How a user attribute's value is sent: as it is, as a time, or as a location.
 */
internal enum class AttributeType {
    GENERAL,
    TIMESTAMP,
    LOCATION,
}
