package com.moengage.core.model

import kotlinx.serialization.Serializable

/**
 * A point on the globe; both coordinates are required when read back.
 */
@Serializable
public data class GeoLocation(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
) {
    override fun toString(): String {
        return "GeoLocation(latitude=$latitude, longitude=$longitude)"
    }
}
