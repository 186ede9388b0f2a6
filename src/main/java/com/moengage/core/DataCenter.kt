/*
 * Wraps a data-center name in an inline value class that serializes through DataCenterSerializer.
 * The companion turns a name into an instance only when it is one of seven exact names.
 */
package com.moengage.core

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable(with = DataCenterSerializer::class)
value class DataCenter(
    val value: String
) {
    override fun toString(): String {
        return "DataCenter(value=$value)"
    }

    companion object {
        // Returns the matching supported data center, or null for an unknown name.
        internal fun fromStringOrNull(value: String): DataCenter? {
            // Matching is exact and case-sensitive, so "DC1" or " dc1" returns null.
            return when (value) {
                "dc1" -> DataCenter("dc1")
                "dc2" -> DataCenter("dc2")
                "dc3" -> DataCenter("dc3")
                "dc4" -> DataCenter("dc4")
                "dc5" -> DataCenter("dc5")
                "dc6" -> DataCenter("dc6")
                "dc101" -> DataCenter("dc101")
                else -> null
            }
        }
    }
}
