/*
 * Serializable pair of an integration's type and version, equal and hashed alike exactly when both
 * strings match.
 */
package com.moengage.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal class IntegrationMeta(
    val type: String,
    val version: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationMeta) return false

        if (type != other.type) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Multiplier 31 makes the hash order-sensitive, so swapped type and version usually hash
        // differently.
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        return "IntegrationMeta(type=$type, version=$version)"
    }
}
